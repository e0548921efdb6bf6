#!/usr/bin/env python3
"""The binding step, run by res.py before aapt: makes from the app's layouts (src/main/res/layout*/*.xml) what
view binding, data binding and the Kotlin Android Extensions would make from them.
- a plain layout gives <Name>Binding (view binding: one final field per view with an id, typed by its tag;
  an <include> with an id gives the included layout's binding);
- a <layout>-wrapped layout gives the data binding pair <Name>Binding (abstract, extends ViewDataBinding,
  with its <variable>s) and <Name>BindingImpl, plus the layout without its <layout>/<data> wrapper, its root
  tagged "layout/<name>_0" and each parent of a data-binding include "binding_<n>", as the data binding compiler
  writes it; aapt reads that copy of res/ (OUT/binding-res) in place of src/main/res. Binding expressions
  (@{...}) are dropped: no expression is evaluated;
- the BR class of the layouts' variables and androidx.databinding.DataBinderMapperImpl, which joins the
  app's mapper (com.ixdaro.ecommerce.DataBinderMapperImpl, when it is compiled) to the library's and to the
  mapper made for each module of the app's own that holds a layout's base class (<module>.DataBinderMapperImpl),
  and to com.ixdaro.ecommerce.databinding.DataBinderMapperImpl, made for the app's data binding layouts that the
  given app mapper does not register (it lacks the layouts of binding classes the tree holds, such as FeedPostData);
- for each layout that a source file imports as kotlinx.android.synthetic.main.<layout>, the old extension
  properties (a findViewById of each id) on Activity, Fragment and Dialog, and on View in its .view package.
A class the tree already has in com.ixdaro.ecommerce.databinding (compiled or not) is never made: the given one stands.
A variable or view type that is an app class not in the build (build/left-out.txt) is typed Object / View.
usage: bindings.py PROJECT_ROOT OUT_DIR"""
import os, re, shutil, sys
import xml.etree.ElementTree as ET

APP = "com.ixdaro.ecommerce"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
A = "{%s}" % ANDROID_NS
NAMESPACES = {"android": ANDROID_NS, "app": "http://schemas.android.com/apk/res-auto",
              "tools": "http://schemas.android.com/tools"}
WIDGET_PACKAGES = {"View": "android.view", "ViewStub": "android.view", "SurfaceView": "android.view",
                   "TextureView": "android.view", "WebView": "android.webkit"}
PRIMITIVES = {"boolean", "byte", "char", "short", "int", "long", "float", "double"}
KOTLIN_KEYWORDS = {"as", "break", "class", "continue", "do", "else", "false", "for", "fun", "if", "in", "interface",
                   "is", "null", "object", "package", "return", "super", "this", "throw", "true", "try", "typealias",
                   "typeof", "val", "var", "when", "while"}
OWN_PREFIXES = ("com.ixdaro.", "com.g3.", "com.renvivel.", "com.torletro.", "sdk.orbo.", "im.getsocial.",
                "com.lorsalix.", "me.dkzwm.", "com.mohamedrejeb.")


def class_name(layout):
    return "".join(p[:1].upper() + p[1:] for p in layout.split("_") if p) + "Binding"


def field_name(view_id):
    parts = [p for p in view_id.split("_") if p]
    name = parts[0][:1].lower() + parts[0][1:] + "".join(p[:1].upper() + p[1:] for p in parts[1:])
    return name


def scan_sources(root):
    """FQNs of the classes the build compiles (src/main/java less the left-out list, and stubs/), the simple names
    of the binding classes the tree holds, compiled or not, and the layouts named by synthetic imports."""
    with open(os.path.join(root, "build", "left-out.txt"), encoding="utf-8") as f:
        left_out = {line.split("\t")[0].strip() for line in f if line.strip() and not line.startswith("#")}
    compiled, present, synthetic = set(), set(), set()
    decl = re.compile(r"^\s*(?:(?:public|private|internal|protected|abstract|final|open|sealed|data|enum|inner|"
                      r"annotation|value|static)\s+)*(?:class|interface|object|@interface|enum)\s+(\w+)", re.M)
    for base in (os.path.join(root, "src", "main", "java"), os.path.join(root, "stubs")):
        for folder, _, files in os.walk(base):
            for file in files:
                if not file.endswith((".java", ".kt")):
                    continue
                path = os.path.join(folder, file)
                with open(path, encoding="utf-8", errors="replace") as f:
                    text = f.read()
                names = decl.findall(text)
                if re.search(r"^\s*package\s+" + re.escape(APP) + r"\.databinding\b", text, re.M):
                    present.update(names)
                synthetic.update(re.findall(r"^import kotlinx\.android\.synthetic\.main\.(\w+)", text, re.M))
                if base.endswith("java") and os.path.relpath(path, base) in left_out:
                    continue
                m = re.search(r"^\s*package\s+([\w.]+)", text, re.M)
                package = m.group(1) if m else ""
                compiled.update(f"{package}.{n}" if package else n for n in names)
    return compiled, present, synthetic


class Layout:
    def __init__(self, name, path):
        self.name, self.path = name, path
        for prefix, uri in NAMESPACES.items():
            ET.register_namespace(prefix, uri)
        self.tree = ET.parse(path)
        top = self.tree.getroot()
        self.data_binding = top.tag == "layout"
        self.variables, self.imports = [], {}
        self.cls = class_name(name)
        if self.data_binding:
            for data in top.findall("data"):
                if data.get("class"):   # <data class=".Name"> names the binding class itself
                    self.cls = data.get("class").split(".")[-1]
                for imp in data.findall("import"):
                    t = imp.get("type")
                    self.imports[imp.get("alias") or t.split(".")[-1]] = t
                for var in data.findall("variable"):
                    self.variables.append((var.get("name"), var.get("type")))
            self.root = [el for el in top if el.tag != "data"][0]
        else:
            self.root = top


LIBRARY_CLASSES = set()   # the served libraries' classes (build/android-libs/target/classes)


def view_class(tag, compiled):
    if tag == "include":
        return None
    if "." in tag:
        if tag.startswith(OWN_PREFIXES) and tag not in compiled or not tag.startswith(OWN_PREFIXES + ("android.",)) \
                and LIBRARY_CLASSES and tag not in LIBRARY_CLASSES and tag not in compiled:
            return "android.view.View"   # a view class the build does not have
        return tag
    return f"{WIDGET_PACKAGES.get(tag, 'android.widget')}.{tag}"


def java_type(t, layout, compiled):
    t = t.replace("&lt;", "<").replace("&gt;", ">")
    base = re.sub(r"<.*", "", t).strip()
    if base in PRIMITIVES:
        return t
    if base in layout.imports:
        t = layout.imports[base] + t[len(base):]
        base = layout.imports[base]
    elif "." not in base:
        return t if base in ("String", "Integer", "Boolean", "Long", "Float", "Double", "CharSequence", "Object") \
            else "Object"
    if base.startswith(OWN_PREFIXES) and base not in compiled:
        return "Object"
    return t


def box(t):
    return {"boolean": "Boolean", "int": "Integer", "long": "Long", "float": "Float", "double": "Double",
            "byte": "Byte", "char": "Character", "short": "Short"}.get(t, t)


class Model:
    """The bound views of one layout (all its configurations): field name -> (type, id, include layout)."""

    def __init__(self, name, variants, layouts, compiled):
        self.name, self.layouts = name, layouts
        self.fields = {}      # field -> dict(type, id, include, optional)
        self.root_type = None
        self.merge = False
        counts = {}
        for lay in variants:
            root = lay.root
            self.merge = self.merge or root.tag == "merge"
            if self.root_type is None:
                self.root_type = "android.view.View" if root.tag in ("merge", "include") else \
                    view_class(root.tag, compiled)
            seen = set()
            for el in root.iter():
                vid = el.get(A + "id")
                if not vid or el.tag in ("fragment", "requestFocus", "tag", "merge"):
                    continue
                vid = vid.split("/", 1)[1]
                fname = field_name(vid)
                if fname in seen:
                    continue
                seen.add(fname)
                include = el.get("layout", "").split("/", 1)[1] if el.tag == "include" else None
                if include and include not in layouts:
                    continue
                ftype = (APP + ".databinding." + layouts[include][0].cls) if include else view_class(el.tag, compiled)
                if fname not in self.fields:
                    self.fields[fname] = {"type": ftype, "id": vid, "include": include, "root": el is root}
                counts[fname] = counts.get(fname, 0) + 1
        for fname, info in self.fields.items():
            info["optional"] = counts[fname] < len(variants)


def strip_layout(lay, layouts, out_path):
    """Writes the layout without its <layout>/<data> wrapper, tagged as the data binding compiler tags it."""
    root = lay.root
    parents = {c: p for p in root.iter() for c in p}
    expression_views = []
    for el in root.iter():
        keys = [k for k, v in el.attrib.items() if v.startswith(("@{", "@={"))]
        for key in keys:
            del el.attrib[key]
        if keys:
            expression_views.append(el)
    if root.tag != "merge":
        root.set(A + "tag", f"layout/{lay.name}_0")
    else:
        for i, child in enumerate(root):
            child.set(A + "tag", f"layout/{lay.name}_{i}")
    # the views the data binding compiler tags "binding_<n>": those with an expression, parents of an include
    need = set(expression_views)
    for el in root.iter():
        inc = el.get("layout", "").split("/")[-1]
        if el.tag == "include" and inc in layouts and layouts[inc][0].data_binding:
            parent = parents.get(el)
            if parent is not None and parent is not root:
                need.add(parent)
    tagged = {}
    for el in root.iter():
        if el in need and el is not root and not (root.tag == "merge" and el in list(root)):
            tagged[el] = len(tagged) + 1
            el.set(A + "tag", f"binding_{tagged[el]}")
    top = ET.ElementTree(root)
    os.makedirs(os.path.dirname(out_path), exist_ok=True)
    for prefix, uri in NAMESPACES.items():
        ET.register_namespace(prefix, uri)
    top.write(out_path, encoding="utf-8", xml_declaration=True)
    return tagged


def view_binding(model, layouts):
    cls = class_name(model.name)
    fields = model.fields
    imports = ["android.view.LayoutInflater", "android.view.View", "android.view.ViewGroup",
               "androidx.annotation.NonNull", "androidx.annotation.Nullable", "androidx.viewbinding.ViewBinding",
               "androidx.viewbinding.ViewBindings", f"{APP}.R"]
    out = [f"// Generated by build/bindings.py from res/layout/{model.name}.xml (view binding).",
           f"package {APP}.databinding;", ""] + [f"import {i};" for i in imports] + ["",
           f"public final class {cls} implements ViewBinding {{",
           f"  @NonNull", f"  private final {model.root_type} rootView;", ""]
    for f, info in fields.items():
        out += ["  @Nullable" if info["optional"] else "  @NonNull", f"  public final {info['type']} {f};", ""]
    params = ", ".join([f"@NonNull {model.root_type} rootView"] +
                       [f"{'@Nullable' if i['optional'] else '@NonNull'} {i['type']} {f}" for f, i in fields.items()])
    out += [f"  private {cls}({params}) {{", "    this.rootView = rootView;"]
    out += [f"    this.{f} = {f};" for f in fields]
    out += ["  }", "", "  @Override", "  @NonNull", f"  public {model.root_type} getRoot() {{", "    return rootView;",
            "  }", ""]
    if model.merge:
        out += ["  @NonNull", f"  public static {cls} inflate(@NonNull LayoutInflater inflater, @NonNull ViewGroup parent) {{",
                "    if (parent == null) {", "      throw new NullPointerException(\"parent\");", "    }",
                f"    inflater.inflate(R.layout.{model.name}, parent);", "    return bind(parent);", "  }", ""]
    else:
        out += ["  @NonNull", f"  public static {cls} inflate(@NonNull LayoutInflater inflater) {{",
                "    return inflate(inflater, null, false);", "  }", "", "  @NonNull",
                f"  public static {cls} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {{",
                f"    View root = inflater.inflate(R.layout.{model.name}, parent, false);",
                "    if (attachToParent) {", "      parent.addView(root);", "    }", "    return bind(root);", "  }", ""]
    out += ["  @NonNull", f"  public static {cls} bind(@NonNull View rootView) {{"]
    required = [f for f, i in fields.items() if not i["optional"] and not i["root"]]
    if required:
        out += ["    int id;", "    missingId: {"]
    ind = "      " if required else "    "
    for f, info in fields.items():
        if info["root"]:
            out.append(f"{ind}{info['type']} {f} = ({info['type']}) rootView;")
            continue
        if not info["optional"]:
            out.append(f"{ind}id = R.id.{info['id']};")
        rid = "id" if not info["optional"] else f"R.id.{info['id']}"
        if info["include"]:
            out.append(f"{ind}View {f}View = ViewBindings.findChildViewById(rootView, {rid});")
            if not info["optional"]:
                out.append(f"{ind}if ({f}View == null) {{\n{ind}  break missingId;\n{ind}}}")
                out.append(f"{ind}{info['type']} {f} = {info['type']}.bind({f}View);")
            else:
                out.append(f"{ind}{info['type']} {f} = {f}View == null ? null : {info['type']}.bind({f}View);")
        else:
            out.append(f"{ind}{info['type']} {f} = ViewBindings.findChildViewById(rootView, {rid});")
            if not info["optional"]:
                out.append(f"{ind}if ({f} == null) {{\n{ind}  break missingId;\n{ind}}}")
    args = ", ".join([f"({model.root_type}) rootView"] + list(fields))
    out.append(f"{ind}return new {cls}({args});")
    if required:
        out += ["    }", "    String missingId = rootView.getResources().getResourceName(id);",
                "    throw new NullPointerException(\"Missing required view with ID: \".concat(missingId));"]
    out += ["  }", "}", ""]
    return "\n".join(out)


def data_binding(model, lay, compiled, present, layouts):
    """The abstract <Name>Binding and its <Name>BindingImpl (None where the tree has that class)."""
    cls = lay.cls
    variables = [(n, java_type(t, lay, compiled)) for n, t in lay.variables]
    # the data binding compiler orders the views by their ids, and gives a ViewStub as a ViewStubProxy
    model.fields = dict(sorted(model.fields.items(), key=lambda kv: kv[1]["id"]))
    for info in model.fields.values():
        if info["type"] == "android.view.ViewStub":
            info["type"] = "androidx.databinding.ViewStubProxy"
    fields = model.fields
    head = [f"// Generated by build/bindings.py from res/layout/{model.name}.xml (data binding).",
            f"package {APP}.databinding;", "",
            "import android.view.LayoutInflater;", "import android.view.View;", "import android.view.ViewGroup;",
            "import androidx.annotation.NonNull;", "import androidx.annotation.Nullable;",
            "import androidx.databinding.Bindable;", "import androidx.databinding.DataBindingUtil;",
            "import androidx.databinding.ViewDataBinding;", f"import {APP}.R;", ""]
    binding = None
    if cls not in present:
        out = head + [f"public abstract class {cls} extends ViewDataBinding {{"]
        for f, info in fields.items():
            out += ["  @Nullable" if info["optional"] else "  @NonNull", f"  public final {info['type']} {f};", ""]
        for n, t in variables:
            out += ["  @Bindable", f"  protected {t} m{n[:1].upper()}{n[1:]};", ""]
        params = ", ".join(["Object _bindingComponent", "View _root", "int _localFieldCount"] +
                           [f"{i['type']} {f}" for f, i in fields.items()])
        out += [f"  protected {cls}({params}) {{", "    super(_bindingComponent, _root, _localFieldCount);"]
        out += [f"    this.{f} = {f};" for f in fields]
        out += ["  }", ""]
        for n, t in variables:
            cap = n[:1].upper() + n[1:]
            out += [f"  public abstract void set{cap}(@Nullable {t} {n});", "",
                    "  @Nullable", f"  public {t} get{cap}() {{", f"    return m{cap};", "  }", ""]
        if model.merge:
            out += ["  @NonNull", f"  public static {cls} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {{",
                    "    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());", "  }", "",
                    "  @NonNull", "  @Deprecated",
                    f"  public static {cls} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {{",
                    f"    return ({cls}) ViewDataBinding.inflateInternal(inflater, R.layout.{model.name}, root, attachToRoot, component);",
                    "  }", "",
                    f"  public static {cls} bind(@NonNull View view) {{",
                    "    return bind(view, DataBindingUtil.getDefaultComponent());", "  }", "",
                    "  @Deprecated",
                    f"  public static {cls} bind(@NonNull View view, @Nullable Object component) {{",
                    f"    return ({cls}) bind(component, view, R.layout.{model.name});", "  }", "}", ""]
        else:
            out += ["  @NonNull", f"  public static {cls} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {{",
                    "    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());", "  }", "",
                    "  @NonNull", "  @Deprecated",
                    f"  public static {cls} inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {{",
                    f"    return ({cls}) ViewDataBinding.inflateInternal(inflater, R.layout.{model.name}, root, attachToRoot, component);",
                    "  }", "",
                    "  @NonNull", f"  public static {cls} inflate(@NonNull LayoutInflater inflater) {{",
                    "    return inflate(inflater, DataBindingUtil.getDefaultComponent());", "  }", "",
                    "  @NonNull", "  @Deprecated",
                    f"  public static {cls} inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {{",
                    f"    return ({cls}) ViewDataBinding.inflateInternal(inflater, R.layout.{model.name}, null, false, component);",
                    "  }", "",
                    f"  public static {cls} bind(@NonNull View view) {{",
                    "    return bind(view, DataBindingUtil.getDefaultComponent());", "  }", "",
                    "  @Deprecated",
                    f"  public static {cls} bind(@NonNull View view, @Nullable Object component) {{",
                    f"    return ({cls}) bind(component, view, R.layout.{model.name});", "  }", "}", ""]
        binding = "\n".join(out)
    impl = None
    if cls + "Impl" not in present:
        impl = data_binding_impl(model, lay, variables, layouts)
    return binding, impl


def data_binding_impl(model, lay, variables, layouts):
    cls = lay.cls
    fields = model.fields
    tagged = getattr(lay, "tagged", {})
    # slots: 0 the root (or each root of a <merge>), then the tagged include parents, then the rest by id
    root = lay.root
    roots = list(root) if model.merge else [root]
    slot = {el: i for i, el in enumerate(roots)}
    for el in tagged:
        slot[el] = len(slot)
    includes = {}       # parent slot -> [(layout, slot)]
    with_ids = []       # (id, slot)
    parents = {c: p for p in root.iter() for c in p}
    for el in root.iter():
        vid = el.get(A + "id")
        if el is root and model.merge:
            continue
        if el.tag == "include":
            inc = el.get("layout", "").split("/")[-1]
            db = inc in layouts and layouts[inc][0].data_binding
            if not vid and not db:
                continue
            slot[el] = len(slot)
            if db:
                parent = parents.get(el)
                includes.setdefault(slot.get(parent, 0), []).append((inc, slot[el]))
            else:
                with_ids.append((vid.split("/", 1)[1], slot[el]))
        elif vid and el not in slot:
            slot[el] = len(slot)
            with_ids.append((vid.split("/", 1)[1], slot[el]))
        elif vid and el in slot and el not in roots and el not in tagged:
            pass
    by_id = {}
    for el, i in slot.items():
        vid = el.get(A + "id")
        if vid:
            by_id.setdefault(field_name(vid.split("/", 1)[1]), i)
    n = len(slot)
    contained = [f for f, i in fields.items() if i["include"] and layouts[i["include"]][0].data_binding]
    flags = len(variables) + 1
    out = [f"// Generated by build/bindings.py from res/layout/{model.name}.xml (data binding).",
           f"package {APP}.databinding;", "",
           "import android.util.SparseIntArray;", "import android.view.View;", "import androidx.annotation.NonNull;",
           "import androidx.annotation.Nullable;", "import androidx.databinding.DataBindingComponent;",
           "import androidx.databinding.ViewDataBinding;", "import androidx.lifecycle.LifecycleOwner;",
           f"import {APP}.BR;", f"import {APP}.R;", "",
           f"public class {cls}Impl extends {cls} {{", "  @Nullable",
           "  private static final ViewDataBinding.IncludedLayouts sIncludes;", "  @Nullable",
           "  private static final SparseIntArray sViewsWithIds;", "  static {"]
    if includes:
        out.append(f"    sIncludes = new ViewDataBinding.IncludedLayouts({n});")
        for parent, incs in includes.items():
            names = ", ".join(f'"{l}"' for l, _ in incs)
            idx = ", ".join(str(s) for _, s in incs)
            ids = ", ".join(f"R.layout.{l}" for l, _ in incs)
            out.append(f"    sIncludes.setIncludes({parent}, new String[] {{{names}}}, new int[] {{{idx}}}, new int[] {{{ids}}});")
    else:
        out.append("    sIncludes = null;")
    if with_ids:
        out.append("    sViewsWithIds = new SparseIntArray();")
        out += [f"    sViewsWithIds.put(R.id.{vid}, {s});" for vid, s in with_ids]
    else:
        out.append("    sViewsWithIds = null;")
    out += ["  }", "", "  private long mDirtyFlags = 0xffffffffffffffffL;", ""]
    view_arg = "View[] root" if model.merge else "View root"
    out += [f"  public {cls}Impl(@Nullable DataBindingComponent bindingComponent, @NonNull {view_arg}) {{",
            f"    this(bindingComponent, root, mapBindings(bindingComponent, root, {n}, sIncludes, sViewsWithIds));",
            "  }", ""]
    args = []
    for f, info in fields.items():
        i = by_id.get(f)
        if info["include"] and not layouts[info["include"]][0].data_binding:
            args.append(f"bindings[{i}] != null ? {info['type']}.bind((View) bindings[{i}]) : null")
        elif info["type"] == "androidx.databinding.ViewStubProxy":
            args.append(f"new androidx.databinding.ViewStubProxy((android.view.ViewStub) bindings[{i}])")
        else:
            args.append(f"({info['type']}) bindings[{i}]")
    out += [f"  private {cls}Impl(DataBindingComponent bindingComponent, {view_arg}, Object[] bindings) {{",
            f"    super(bindingComponent, root{'[0]' if model.merge else ''}, 0" + "".join(f"\n        , {a}" for a in args) + ");"]
    for f in contained:
        out.append(f"    setContainedBinding(this.{f});")
    for f, info in fields.items():
        if info["type"] == "androidx.databinding.ViewStubProxy":
            out.append(f"    this.{f}.setContainingBinding(this);")
    out += ["    setRootTag(root);", "    invalidateAll();", "  }", "",
            "  @Override", "  public void invalidateAll() {", "    synchronized (this) {",
            f"      mDirtyFlags = 0x{1 << len(variables):x}L;", "    }"]
    out += [f"    {f}.invalidateAll();" for f in contained]
    out += ["    requestRebind();", "  }", "", "  @Override", "  public boolean hasPendingBindings() {",
            "    synchronized (this) {", "      if (mDirtyFlags != 0) {", "        return true;", "      }", "    }"]
    out += [f"    if ({f}.hasPendingBindings()) {{\n      return true;\n    }}" for f in contained]
    out += ["    return false;", "  }", "", "  @Override",
            "  public boolean setVariable(int variableId, @Nullable Object variable) {"]
    for n_, t in variables:
        cap = n_[:1].upper() + n_[1:]
        cast = box(t) if t in PRIMITIVES else re.sub(r"<.*", "", t)
        value = f"({cast}) variable" if t not in PRIMITIVES else f"variable == null ? {'false' if t == 'boolean' else '0'} : ({cast}) variable"
        out += [f"    if (BR.{n_} == variableId) {{", f"      set{cap}({value});", "      return true;", "    }"]
    out += ["    return false;", "  }", ""]
    for i, (n_, t) in enumerate(variables):
        cap = n_[:1].upper() + n_[1:]
        out += ["  @Override", f"  public void set{cap}(@Nullable {t} {n_}) {{", f"    this.m{cap} = {n_};",
                "    synchronized (this) {", f"      mDirtyFlags |= 0x{1 << i:x}L;", "    }",
                f"    notifyPropertyChanged(BR.{n_});", "    super.requestRebind();", "  }", ""]
    out += ["  @Override", "  public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {",
            "    super.setLifecycleOwner(lifecycleOwner);"]
    out += [f"    {f}.setLifecycleOwner(lifecycleOwner);" for f in contained]
    out += ["  }", "", "  @Override", "  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {",
            "    return false;", "  }", "", "  @Override", "  protected void executeBindings() {",
            "    synchronized (this) {", "      mDirtyFlags = 0;", "    }"]
    out += [f"    executeBindingsOn({f});" for f in contained]
    out += ["  }", "}", ""]
    return "\n".join(out)


def synthetic(model, layouts):
    """kotlinx.android.synthetic.main.<layout>: the ids as properties on Activity, Fragment, Dialog and View."""
    props = []
    for lay in layouts[model.name]:
        for el in lay.root.iter():
            vid = el.get(A + "id")
            if not vid:
                continue
            vid = vid.split("/", 1)[1]
            if vid in {p for p, _ in props}:
                continue
            t = model.fields.get(field_name(vid), {}).get("type")
            if el.tag == "include":
                inc = el.get("layout", "").split("/")[-1]
                inner = layouts.get(inc)
                t = Model(inc, inner, layouts, COMPILED).root_type if inner else "android.view.View"
            props.append((vid, t or "android.view.View"))
    def prop(receiver, name, t, body):
        n = f"`{name}`" if name in KOTLIN_KEYWORDS else name
        return f"val {receiver}.{n}: {t}\n    get() = {body}"
    main = [f"// Generated by build/bindings.py from res/layout/{model.name}.xml (Kotlin Android Extensions).",
            f"@file:Suppress(\"UNCHECKED_CAST\", \"USELESS_CAST\")", f"package kotlinx.android.synthetic.main.{model.name}",
            "", f"import {APP}.R", ""]
    view = list(main)
    view[2] = view[2] + ".view"
    for vid, t in props:
        kt = t.replace("$", ".")
        main += [prop("android.app.Activity", vid, kt, f"findViewById<{kt}>(R.id.{vid}) as {kt}"),
                 prop("androidx.fragment.app.Fragment", vid, kt, f"requireView().findViewById<{kt}>(R.id.{vid}) as {kt}"),
                 prop("android.app.Dialog", vid, kt, f"findViewById<{kt}>(R.id.{vid}) as {kt}"), ""]
        view += [prop("android.view.View", vid, kt, f"findViewById<{kt}>(R.id.{vid}) as {kt}"), ""]
    return "\n".join(main), "\n".join(view)


def module_mapper(package, entries):
    """<package>.DataBinderMapperImpl: the mapper of a module of the app's own, for the layouts whose base binding
    class it holds, as the data binding compiler makes it for a library module."""
    out = [f"// Generated by build/bindings.py: the data binding mapper of {package}'s layouts.",
           f"package {package};", "", "import android.util.SparseIntArray;", "import android.view.View;",
           "import androidx.databinding.DataBinderMapper;", "import androidx.databinding.DataBindingComponent;",
           "import androidx.databinding.ViewDataBinding;", f"import {APP}.R;", "import java.util.ArrayList;",
           "import java.util.HashMap;", "import java.util.List;", "",
           "public class DataBinderMapperImpl extends DataBinderMapper {"]
    out += [f"  private static final int LAYOUT_{n.replace('_', '').upper()} = {i};" for i, (n, _, _) in enumerate(entries, 1)]
    out += ["", f"  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray({len(entries)});",
            "", "  private static final HashMap<String, Integer> LAYOUT_ID_MAP = new HashMap<String, Integer>();", "",
            "  static {"]
    for n, _, _ in entries:
        out += [f"    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.{n}, LAYOUT_{n.replace('_', '').upper()});",
                f"    LAYOUT_ID_MAP.put(\"layout/{n}_0\", R.layout.{n});"]
    out += ["  }", ""]
    for merge in (False, True):
        out += ["  @Override",
                f"  public ViewDataBinding getDataBinder(DataBindingComponent component, View{'[] views' if merge else ' view'}, int layoutId) {{",
                "    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);"]
        if not merge:
            out += ["    if (localizedLayoutId > 0) {", "      final Object tag = view.getTag();",
                    "      if (tag == null) {", "        throw new RuntimeException(\"view must have a tag\");", "      }",
                    "      switch (localizedLayoutId) {"]
        else:
            out += ["    if (views == null || views.length == 0) {", "      return null;", "    }",
                    "    if (localizedLayoutId > 0) {", "      final Object tag = views[0].getTag();",
                    "      if (tag == null) {", "        throw new RuntimeException(\"view must have a tag\");", "      }",
                    "      switch (localizedLayoutId) {"]
        for n, impl, m in entries:
            if m != merge:
                continue
            out += [f"        case LAYOUT_{n.replace('_', '').upper()}: {{",
                    f"          if (\"layout/{n}_0\".equals(tag)) {{",
                    f"            return new {APP}.databinding.{impl}(component, {'views' if merge else 'view'});", "          }",
                    f"          throw new IllegalArgumentException(\"The tag for {n} is invalid. Received: \" + tag);",
                    "        }"]
        out += ["      }", "    }", "    return null;", "  }", ""]
    out += ["  @Override", "  public int getLayoutId(String tag) {", "    if (tag == null) {", "      return 0;", "    }",
            "    Integer tmpVal = LAYOUT_ID_MAP.get(tag);", "    return tmpVal == null ? 0 : tmpVal;", "  }", "",
            "  @Override", "  public String convertBrIdToString(int localId) {", "    return null;", "  }", "",
            "  @Override", "  public List<DataBinderMapper> collectDependencies() {",
            "    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);",
            "    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());",
            "    return result;", "  }", "}", ""]
    return "\n".join(out)


def write(path, text):
    os.makedirs(os.path.dirname(path), exist_ok=True)
    if os.path.exists(path):
        with open(path, encoding="utf-8") as f:
            if f.read() == text:
                return
    with open(path, "w", encoding="utf-8") as f:
        f.write(text)


COMPILED = set()


def main(root, out):
    global COMPILED
    res = os.path.join(root, "src", "main", "res")
    res_out = os.path.join(out, "binding-res")
    java_out = os.path.join(out, "generated-sources", "binding")
    kt_out = os.path.join(out, "generated-sources", "synthetic")
    COMPILED, present, synthetic_layouts = scan_sources(root)
    classes = os.path.join(root, "build", "android-libs", "target", "classes")
    for folder, _, files in os.walk(classes):
        LIBRARY_CLASSES.update(os.path.relpath(os.path.join(folder, f), classes)[:-6].replace(os.sep, ".")
                               for f in files if f.endswith(".class") and "$" not in f)
    shutil.rmtree(res_out, ignore_errors=True)
    shutil.copytree(res, res_out) if os.path.isdir(res) else os.makedirs(res_out)
    layouts = {}    # name -> [Layout of each configuration, layout/ first]
    for folder in sorted(os.listdir(res)) if os.path.isdir(res) else []:
        if folder != "layout" and not folder.startswith("layout-"):
            continue
        for file in sorted(os.listdir(os.path.join(res, folder))):
            if file.endswith(".xml"):
                lay = Layout(file[:-4], os.path.join(res, folder, file))
                lay.folder = folder
                layouts.setdefault(lay.name, []).append(lay)
    for lays in layouts.values():
        lays.sort(key=lambda l: l.folder != "layout")
    generated = set()
    variables = set()
    modules = {}    # a module package -> [(layout, Impl, merge)] of the layouts whose base class it holds
    # a layout whose base binding class a module of the app's own already holds (its own databinding package):
    # as the data binding compiler does for a library's layout, the app makes only the Impl, extending that class
    library_bases = {}
    src = os.path.join(root, "src", "main", "java")
    for folder, _, files in os.walk(src):
        package = os.path.relpath(folder, src).replace(os.sep, ".")
        if package.endswith(".databinding") and package != APP + ".databinding":
            library_bases.update((f[:-5], package + "." + f[:-5]) for f in files if f.endswith("Binding.java"))
    # the layouts the app's given mapper registers; a data binding layout it lacks (its binding classes given in
    # the tree or made here) is registered in the mapper made for com.ixdaro.ecommerce.databinding
    given_mapper = os.path.join(src, *APP.split("."), "DataBinderMapperImpl.java")
    given = set()
    if f"{APP}.DataBinderMapperImpl" in COMPILED:
        with open(given_mapper, encoding="utf-8") as f:
            given = set(re.findall(r"layoutIds\.put\(R\.layout\.(\w+),", f.read()))
    for name, lays in sorted(layouts.items()):
        for lay in lays:
            if lay.data_binding:
                lay.tagged = strip_layout(lay, layouts, os.path.join(res_out, lay.folder, lay.name + ".xml"))
                variables.update(n for n, _ in lay.variables)
        model = Model(name, lays, layouts, COMPILED)
        cls = lays[0].cls
        if lays[0].data_binding:
            binding, impl = data_binding(model, lays[0], COMPILED, present, layouts)
            if impl and cls in library_bases:
                binding, impl = None, impl.replace(f" extends {cls} {{", f" extends {library_bases[cls]} {{", 1)
                modules.setdefault(library_bases[cls].rsplit(".", 2)[0], []).append((name, cls + "Impl", model.merge))
            elif given and name not in given:
                modules.setdefault(APP + ".databinding", []).append((name, cls + "Impl", model.merge))
            for c, text in ((cls, binding), (cls + "Impl", impl)):
                if text:
                    write(os.path.join(java_out, *APP.split("."), "databinding", c + ".java"), text)
                    generated.add(c)
        elif cls not in present and lays[0].root.get("{http://schemas.android.com/tools}viewBindingIgnore") != "true":
            write(os.path.join(java_out, *APP.split("."), "databinding", cls + ".java"), view_binding(model, layouts))
            generated.add(cls)
        if name in synthetic_layouts:
            main_kt, view_kt = synthetic(model, layouts)
            write(os.path.join(kt_out, "kotlinx", "android", "synthetic", "main", name, "Synthetic.kt"), main_kt)
            write(os.path.join(kt_out, "kotlinx", "android", "synthetic", "main", name, "view", "Synthetic.kt"), view_kt)
            generated.add("synthetic:" + name)
    # BR: "_all" first, then the variable names in order, as the data binding compiler numbers them
    br = [f"// Generated by build/bindings.py: the ids of the layouts' data binding variables.",
          f"package {APP};", "", "public class BR {", "  public static final int _all = 0;", ""]
    br += [f"  public static final int {v} = {i};" for i, v in enumerate(sorted(variables), 1)]
    write(os.path.join(java_out, *APP.split("."), "BR.java"), "\n".join(br + ["}", ""]))
    mappers = ["androidx.databinding.library.baseAdapters.DataBinderMapperImpl"]
    if f"{APP}.DataBinderMapperImpl" in COMPILED:
        mappers.insert(0, f"{APP}.DataBinderMapperImpl")
    for package, entries in sorted(modules.items()):
        write(os.path.join(java_out, *package.split("."), "DataBinderMapperImpl.java"), module_mapper(package, entries))
        generated.add(package + ".DataBinderMapperImpl")
        mappers.insert(-1, f"{package}.DataBinderMapperImpl")
    merged = ["// Generated by build/bindings.py: the mapper DataBindingUtil starts from, joining the app's and the library's.",
              "package androidx.databinding;", "", "public class DataBinderMapperImpl extends MergedDataBinderMapper {",
              "  DataBinderMapperImpl() {"] + [f"    addMapper(new {m}());" for m in mappers] + ["  }", "}", ""]
    # kept apart from the Kotlin compiler's source roots: a Java source package under androidx hides the
    # androidx packages of the class path from it
    write(os.path.join(out, "generated-sources", "binding-mapper", "androidx", "databinding", "DataBinderMapperImpl.java"),
          "\n".join(merged))
    # drop what an earlier run made and this one did not
    for base in (java_out, kt_out):
        for folder, _, files in os.walk(base):
            for file in files:
                path = os.path.join(folder, file)
                rel = os.path.relpath(path, base)
                if rel.startswith(os.path.join("kotlinx", "android", "synthetic", "main")):
                    keep = "synthetic:" + rel.split(os.sep)[4] in generated
                elif file == "DataBinderMapperImpl.java":
                    keep = rel[:-5].replace(os.sep, ".") in generated
                elif rel.startswith(os.path.join(*APP.split("."), "databinding")):
                    keep = file[:-5] in generated
                else:
                    keep = True
                if not keep:
                    os.remove(path)
    os.makedirs(kt_out, exist_ok=True)


if __name__ == "__main__":
    main(sys.argv[1], sys.argv[2])

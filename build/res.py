#!/usr/bin/env python3
"""The resource step: merges the AARs' res/ beside the app's (with the rewrites Debian's aapt v1 needs), runs
aapt to make the R classes of the app and of the AAR packages and the resource package Robolectric loads,
and writes Robolectric's test_config.properties pointing at them.
usage: res.py PROJECT_ROOT AAR_RES_DIR OUT_DIR"""
import os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

root, aar_res, out = sys.argv[1:4]
# the binding step: the binding classes, the Kotlin synthetic properties and the copy of res/ that aapt reads
subprocess.run([sys.executable, os.path.join(os.path.dirname(os.path.abspath(__file__)), "bindings.py"), root, out],
               check=True)
inputs = [os.path.join(root, "src", "main", x) for x in ("res", "assets", "AndroidManifest.xml")] + [aar_res, __file__,
          os.path.join(root, "build", "r-packages.txt"), os.path.join(os.path.dirname(__file__), "bindings.py")]
stamp = repr(sorted((os.path.join(d, f), os.path.getmtime(os.path.join(d, f)), os.path.getsize(os.path.join(d, f)))
                    for i in inputs for d, _, fs in (os.walk(i) if os.path.isdir(i) else [(os.path.dirname(i), 0,
                    [os.path.basename(i)] if os.path.exists(i) else [])]) for f in fs))
stamp_file = os.path.join(out, "res.stamp")
if os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
    sys.exit(0)   # nothing changed since the last run: its R sources and package stand
FRAMEWORK = "/usr/share/android-framework-res/framework-res.apk"
ANDROID_NS = "http://schemas.android.com/apk/res/android"
merged = os.path.join(out, "aar-res")
shutil.rmtree(merged, ignore_errors=True)
defined_attrs = set()   # attrs whose format or values an earlier library already gave


def too_new(folder):
    return any(re.fullmatch(r"v(\d+)", q) and int(q[1:]) >= 30 for q in folder.split("-")[1:])


def fix_values(tree):
    top = tree.getroot()
    for el in list(top):
        name = el.get("name", "")
        if el.tag == "id":
            el.tag, el.attrib = "item", {"type": "id", "name": name}
        elif el.tag == "attr":
            if name == "android:lStar":
                top.remove(el)
            elif name.startswith("android:"):
                el.attrib.pop("format", None)
            elif name in defined_attrs:
                top.remove(el)
            elif el.get("format") or len(el):
                defined_attrs.add(name)
        elif el.tag == "declare-styleable":
            seen = set()
            for attr in list(el):
                aname = attr.get("name", "")
                if aname == "android:lStar" or aname in seen:
                    el.remove(attr)
                    continue
                seen.add(aname)
                if aname.startswith("android:"):
                    attr.attrib.pop("format", None)
                elif aname in defined_attrs:
                    for child in list(attr):
                        attr.remove(child)
                    attr.attrib = {"name": aname}
                elif attr.get("format") or len(attr):
                    defined_attrs.add(aname)
        for item in list(el):
            if item.tag == "item" and item.get("name") == "android:lStar":
                el.remove(item)


ET.register_namespace("android", ANDROID_NS)
ET.register_namespace("tools", "http://schemas.android.com/tools")
ET.register_namespace("xliff", "urn:oasis:names:tc:xliff:document:1.2")
packages, res_dirs = [], []
for lib in sorted(os.listdir(aar_res)):
    manifest = os.path.join(aar_res, lib, "AndroidManifest.xml")
    src = os.path.join(aar_res, lib, "res")
    if not os.path.isdir(src):
        continue
    package = ET.parse(manifest).getroot().get("package")
    if package and package not in packages:
        packages.append(package)
    dst = os.path.join(merged, lib)
    for folder in sorted(os.listdir(src)):
        if too_new(folder):
            continue
        for file in sorted(os.listdir(os.path.join(src, folder))):
            path, target = os.path.join(src, folder, file), os.path.join(dst, folder, file)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            if folder.startswith("values") and file.endswith(".xml"):
                tree = ET.parse(path)
                fix_values(tree)
                tree.write(target, encoding="utf-8", xml_declaration=True)
            elif file.endswith(".xml"):
                with open(path, encoding="utf-8") as f:
                    text = f.read()
                with open(target, "w", encoding="utf-8") as f:
                    f.write(text.replace('"@id/', '"@+id/'))
            else:
                shutil.copyfile(path, target)
    res_dirs.append(dst)

# the app's own library packages whose code reads an R of its own (not those whose R.java is given)
with open(os.path.join(root, "build", "r-packages.txt")) as f:
    packages += [line.strip() for line in f if line.strip() and not line.startswith("#")]

gen = os.path.join(out, "generated-sources", "r")
shutil.rmtree(gen, ignore_errors=True)
os.makedirs(gen)
apk = os.path.join(out, "resources.ap_")
app_res = os.path.join(out, "binding-res")   # src/main/res with the data binding layouts unwrapped
command = ["aapt", "package", "-f", "-m", "-J", gen, "-M", os.path.join(root, "src", "main", "AndroidManifest.xml"),
           "-I", FRAMEWORK, "--auto-add-overlay", "--extra-packages", ":".join(packages), "-F", apk]
if os.path.isdir(app_res):
    command += ["-S", app_res]
for d in res_dirs:
    command += ["-S", d]
assets = os.path.join(root, "src", "main", "assets")
if os.path.isdir(assets):
    command += ["-A", assets]
subprocess.run(command, check=True)

# Debian's framework-res predates android:lStar (API 31), so aapt can't link it and it is dropped above; androidx.core
# reads ColorStateListItem_android_lStar on SDK 31 and later: each R gets it back in that styleable, by its id
LSTAR = 0x01010647
for d, _, fs in os.walk(gen):
    for f in fs:
        path = os.path.join(d, f)
        with open(path, encoding="utf-8") as r:
            text = r.read()
        m = re.search(r"int\[\] ColorStateListItem = \{([^}]*)\}", text)
        if not m:
            continue
        ids = [int(x, 16) for x in re.findall(r"0x[0-9a-fA-F]+", m.group(1))]
        k = sum(1 for i in ids if i < LSTAR)
        ids.insert(k, LSTAR)
        text = text[:m.start(1)] + "\n            " + ", ".join("0x%08x" % i for i in ids) + "\n        " + text[m.end(1):]
        text = re.sub(r"(int ColorStateListItem_\w+ = )(\d+);", lambda n: n.group(1) + str(int(n.group(2)) + (int(n.group(2)) >= k)) + ";", text)
        text = text.replace("public static final int ColorStateListItem_alpha =",
                            f"public static final int ColorStateListItem_android_lStar = {k};\n        public static final int ColorStateListItem_alpha =")
        with open(path, "w", encoding="utf-8") as w:
            w.write(text)

config = os.path.join(out, "classes", "com", "android", "tools", "test_config.properties")
os.makedirs(os.path.dirname(config), exist_ok=True)
with open(config, "w") as f:
    f.write(f"android_merged_manifest={os.path.join(root, 'src', 'main', 'AndroidManifest.xml')}\n"
            f"android_resource_apk={apk}\n"
            f"android_merged_assets={assets}\n"
            "android_custom_package=com.ixdaro.ecommerce\n")
with open(stamp_file, "w") as f:
    f.write(stamp)

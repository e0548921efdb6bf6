#!/usr/bin/env python3
"""Opens the AARs that Maven copied: their classes (classes.jar, libs/*.jar) join one class folder, and
their res/ and manifest package go to one folder each for the resource step.
usage: aar.py AAR_DIR CLASSES_OUT [RES_OUT]"""
import io, os, re, sys, zipfile

aar_dir, classes_out = sys.argv[1], sys.argv[2]
res_out = sys.argv[3] if len(sys.argv) > 3 else None
stamp = repr(sorted((f, os.path.getsize(os.path.join(aar_dir, f))) for f in os.listdir(aar_dir))) + repr(sys.argv) \
    + repr(os.path.getsize(__file__))
stamp_file = os.path.join(os.path.dirname(aar_dir.rstrip("/")), "aar.stamp")
if os.path.exists(stamp_file) and open(stamp_file).read() == stamp:
    sys.exit(0)   # the same AARs as last time: their classes and res stand

def unpack_jar(data, lib):
    with zipfile.ZipFile(io.BytesIO(data)) as jar:
        for name in jar.namelist():
            # Kotlin finds a library's top-level functions through its META-INF/*.kotlin_module: kept, one per AAR
            module = name.startswith("META-INF/") and name.endswith(".kotlin_module")
            if name.endswith("/") or name.startswith("META-INF/") and not name.startswith("META-INF/services/") \
                    and not module or name == "module-info.class":
                continue
            target = os.path.join(classes_out, "META-INF", lib + "-" + name[9:]) if module else os.path.join(classes_out, name)
            os.makedirs(os.path.dirname(target), exist_ok=True)
            content = jar.read(name)
            if name.startswith("META-INF/services/") and os.path.exists(target):
                with open(target, "rb") as f:
                    old = f.read()
                content = old.rstrip(b"\n") + b"\n" + content
            with open(target, "wb") as f:
                f.write(content)

for file in sorted(os.listdir(aar_dir)):
    if not file.endswith(".aar"):
        continue
    with zipfile.ZipFile(os.path.join(aar_dir, file)) as aar:
        names = aar.namelist()
        for name in names:
            if name == "classes.jar" or re.fullmatch(r"libs/[^/]+\.jar", name):
                unpack_jar(aar.read(name), file[:-4])
        if res_out:
            base = os.path.join(res_out, file[:-4])
            for name in names:
                if (name.startswith("res/") and not name.endswith("/")) or name == "AndroidManifest.xml":
                    target = os.path.join(base, name)
                    os.makedirs(os.path.dirname(target), exist_ok=True)
                    with open(target, "wb") as f:
                        f.write(aar.read(name))
with open(stamp_file, "w") as f:
    f.write(stamp)

#!/usr/bin/env python3
"""Links every source file of src/main/java that build/left-out.txt does not name into one folder, where
the compilers read it; the files themselves stay where they are.
The files whose reason begins with WAITING compile only together with the app's Dagger component, which
names every screen. While that whole is being brought in, a build run with APP_SCAFFOLD=1 links them too and
writes in place of the component a stand-in made from AppComponent.java (every inject method takes Any,
building it throws), so that they can be checked; it is never part of the program.
usage: sources.py PROJECT_ROOT OUT_DIR"""
import os, re, shutil, sys

root, out = sys.argv[1], sys.argv[2]
src = os.path.join(root, "src", "main", "java")
with open(os.path.join(root, "build", "left-out.txt"), encoding="utf-8") as f:
    lines = [line.rstrip("\n").split("\t") + [""] for line in f if line.strip() and not line.startswith("#")]
WAITING = "waits for the app component"
scaffold = os.environ.get("APP_SCAFFOLD")
left_out = {path.strip() for path, why, *_ in lines if not (scaffold and why.startswith(WAITING))}
shutil.rmtree(out, ignore_errors=True)
package = os.path.join("com", "ixdaro", "ecommerce", "common", "dagger", "component")
# The stand-in is written only while the component itself is left out (a try build may link it in).
if scaffold and os.path.join(package, "AppComponent.java") in left_out:
    with open(os.path.join(src, package, "AppComponent.java"), encoding="utf-8") as f:
        methods = sorted(set(re.findall(r"void (\w+)\(", f.read())))
    os.makedirs(os.path.join(out, package))
    with open(os.path.join(out, package, "AppComponent.kt"), "w", encoding="utf-8") as f:
        f.write("package com.ixdaro.ecommerce.common.dagger.component\n\ninterface AppComponent {\n"
                + "".join(f"    fun {m}(target: Any)\n" for m in methods) + "}\n\n"
                + "object DaggerAppComponent {\n    @JvmStatic fun builder() = Builder()\n    class Builder {\n"
                + "        fun appModule(module: Any) = this\n"
                + "        fun build(): AppComponent = throw UnsupportedOperationException(\"scaffold\")\n    }\n}\n")
for folder, _, files in os.walk(src):
    for file in files:
        path = os.path.relpath(os.path.join(folder, file), src)
        if path in left_out:
            continue
        target = os.path.join(out, path)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(folder, file)), target)

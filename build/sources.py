#!/usr/bin/env python3
"""Links every source file of src/main/java that build/left-out.txt does not name into one folder, where
the compilers read it; the files themselves stay where they are.
The files whose reason begins with WAITING compile only together with the app's Dagger component, which
names every screen; while that whole is being brought in, APP_SCAFFOLD may name a folder of stand-ins for
App's component, and those files are then linked too, with that folder.
usage: sources.py PROJECT_ROOT OUT_DIR"""
import os, shutil, sys

root, out = sys.argv[1], sys.argv[2]
src = os.path.join(root, "src", "main", "java")
with open(os.path.join(root, "build", "left-out.txt"), encoding="utf-8") as f:
    lines = [line.rstrip("\n").split("\t") + [""] for line in f if line.strip() and not line.startswith("#")]
WAITING = "waits for the app component"
scaffold = os.environ.get("APP_SCAFFOLD")
left_out = {path.strip() for path, why, *_ in lines if not (scaffold and why.startswith(WAITING))}
shutil.rmtree(out, ignore_errors=True)
if scaffold:
    shutil.copytree(scaffold, out, symlinks=True)
for folder, _, files in os.walk(src):
    for file in files:
        path = os.path.relpath(os.path.join(folder, file), src)
        if path in left_out:
            continue
        target = os.path.join(out, path)
        os.makedirs(os.path.dirname(target), exist_ok=True)
        os.symlink(os.path.abspath(os.path.join(folder, file)), target)

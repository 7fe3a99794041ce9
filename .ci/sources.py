#!/usr/bin/env python3
"""Lays the source set out in build/src/java: every file of src/main/java but those named in build-excluded.txt
(one path a line, relative to src/main/java). With --all (a trial build) the list is ignored."""
import os, shutil, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
SRC = os.path.join(ROOT, 'src', 'main', 'java')
OUT = os.path.join(ROOT, 'build', 'src', 'java')

excluded = set()
if '--all' not in sys.argv:
    for line in open(os.path.join(ROOT, 'build-excluded.txt')):
        line = line.split('#')[0].strip()
        if line:
            excluded.add(line)
shutil.rmtree(OUT, ignore_errors=True)
count = 0
for d, _, files in os.walk(SRC):
    for f in files:
        rel = os.path.relpath(os.path.join(d, f), SRC)
        if rel in excluded or not f.endswith(('.kt', '.java')):
            continue
        os.makedirs(os.path.join(OUT, os.path.dirname(rel)), exist_ok=True)
        os.symlink(os.path.join(d, f), os.path.join(OUT, rel))
        count += 1
print(f'sources: {count} files in the build, {len(excluded)} excluded')

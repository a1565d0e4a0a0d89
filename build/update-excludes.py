#!/usr/bin/env python3
"""Recomputes the list of source files kept out of the build (pom.xml, between EXCLUDES-BEGIN/END).

Compiles every source file (src/main/java and stubs/, numbered pieces A.N.java aside) with javac as
Maven does (no implicit compiling of left-out files), leaves out each file with an error and the files
that name a left-out class, and repeats until the rest compiles. Needs target/cp.txt (the compile class
path) and a run of build/resources.sh. Usage: python3 build/update-excludes.py
"""
import os
import re
import subprocess
import sys
import tempfile

base = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
roots = [os.path.join(base, 'src/main/java'), os.path.join(base, 'stubs')]
gen = os.path.join(base, 'target/generated-sources/r')
PIECE = re.compile(r'\.\d+\.java$')


def sources():
    out = {}
    for root in roots:
        for d, _, fs in os.walk(root):
            for f in fs:
                if f.endswith('.java') and not PIECE.search(f):
                    full = os.path.join(d, f)
                    out[full] = os.path.relpath(full, root)
    return out


def info(path):
    text = open(path, encoding='utf-8', errors='replace').read()
    m = re.search(r'^\s*package\s+([\w.]+)\s*;', text, re.M)
    return (m.group(1) if m else ''), text


def main():
    src = sources()
    meta = {p: info(p) for p in src}
    gen_files = [os.path.join(d, f) for d, _, fs in os.walk(gen) for f in fs if f.endswith('.java')]
    cp = open(os.path.join(base, 'target/cp.txt')).read().strip() + ':' + os.path.join(base, 'target/classes')
    excluded = set()
    for round_ in range(40):
        files = [p for p in src if p not in excluded]
        with tempfile.TemporaryDirectory() as out:
            argfile = os.path.join(out, 'files')
            open(argfile, 'w').write('\n'.join(files + gen_files))
            r = subprocess.run(['javac', '-d', out, '-cp', cp, '-sourcepath', gen, '-proc:none', '-nowarn',
                                '-encoding', 'UTF-8', '-Xmaxerrs', '100000', '-implicit:none', '@' + argfile],
                               capture_output=True, text=True)
        bad = {os.path.abspath(m) for m in re.findall(r'^(/\S+\.java):\d+: error', r.stderr, re.M)}
        bad = {b for b in bad if b in src}
        print(f'round {round_}: {len(files)} files, {len(bad)} with errors', file=sys.stderr)
        if r.returncode == 0 and not bad:
            break
        if not bad:
            sys.stderr.write(r.stderr[-3000:])
            sys.exit('javac failed without a file to leave out')
        new = set(bad)
        # files naming a left-out class (same package, an import or the qualified name) go too
        while new:
            excluded |= new
            names = []
            for p in new:
                pkg, _ = meta[p]
                cls = os.path.basename(p)[:-5]
                names.append((pkg, cls, re.compile(r'(?<![\w$])' + re.escape(cls) + r'(?![\w$])')))
            nxt = set()
            for p in src:
                if p in excluded:
                    continue
                pkg, text = meta[p]
                for opkg, cls, rx in names:
                    if (opkg + '.' + cls) in text or (pkg == opkg and rx.search(text)) or \
                            (('import ' + opkg + '.*;') in text and rx.search(text)):
                        nxt.add(p)
                        break
            new = nxt
    rel = sorted(src[p] for p in excluded)
    pom = os.path.join(base, 'pom.xml')
    text = open(pom).read()
    lines = ''.join(f'            <exclude>{r}</exclude>\n' for r in ['**/*.?.java', '**/*.??.java'] + rel)
    text = re.sub(r'(<!-- EXCLUDES-BEGIN -->\n).*?(<!-- EXCLUDES-END -->)', lambda m: m.group(1) + lines + '            ' + m.group(2),
                  text, flags=re.S)
    open(pom, 'w').write(text)
    print(f'{len(src) - len(excluded)} files build, {len(excluded)} left out', file=sys.stderr)


if __name__ == '__main__':
    main()

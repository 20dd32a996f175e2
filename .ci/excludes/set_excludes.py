#!/usr/bin/env python3
"""Rewrite the pom's javac <excludes>: every src/main/java .java file not in the good list (default
target/fixpoint-good.txt), grouped by part (shared/notes/parts-files.tsv; new files by their folder's part).
Usage: python3 .ci/excludes/set_excludes.py [GOOD_LIST]"""
import sys, re, subprocess, os, collections
os.chdir(subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip())
good = sys.argv[1] if len(sys.argv) > 1 else 'target/fixpoint-good.txt'
goodset = set(l.strip() for l in open(good) if l.strip())
parts, names = {}, {}
dirpart = collections.defaultdict(collections.Counter)
notes = os.getcwd()
while not os.path.isdir(os.path.join(notes, 'shared/notes')) and notes != '/':  # shared/ sits beside the clone
    notes = os.path.dirname(notes)
notes = os.path.join(notes, 'shared/notes/')
for line in open(notes + 'parts-files.tsv'):
    p, f, *_ = line.rstrip('\n').split('\t')
    if p == 'part': continue
    parts[f] = p
    dirpart[os.path.dirname(f)][p] += 1
for line in open(notes + 'parts.md'):
    m = re.match(r'^### (P\d\d) (\S+)', line)
    if m: names[m.group(1)] = m.group(2)
def part_of(rel):
    if rel in parts: return parts[rel]
    d = os.path.dirname(rel)
    while d:
        if dirpart[d]: return dirpart[d].most_common(1)[0][0]
        d = os.path.dirname(d)
    return 'P01'
files = subprocess.run("find src/main/java -name '*.java'", shell=True, capture_output=True, text=True).stdout.split()
groups = {}
for f in files:
    if f in goodset: continue
    rel = f[len('src/main/java/'):]
    groups.setdefault(part_of(rel), []).append(rel)
out = []
for p in sorted(groups):
    out.append('                <!-- %s %s -->' % (p, names.get(p, 'other')))
    for rel in sorted(groups[p]):
        out.append('                <exclude>%s</exclude>' % rel.replace('$', '?'))  # Maven eats '$$'
pom = open('pom.xml').read()
s = pom.index('<excludes>', pom.index('packages not brought in yet')) + len('<excludes>')
e = pom.index('              </excludes>', s)
old = set(re.findall(r'<exclude>([^<]+)</exclude>', pom[s:e]))
new = set(x.replace('$', '?') for v in groups.values() for x in v)
pom = pom[:s] + '\n' + '\n'.join(out) + '\n' + pom[e:]
open('pom.xml', 'w').write(pom)
print('%d excluded (was %d); %d left the list; %d joined it' % (len(new), len(old), len(old - new), len(new - old)))
firstcommit = set(parts)
back = sorted(x for x in new - old if x.replace('?', '$') in firstcommit)
if back:
    print('WARNING: first-commit files that compiled before and no longer do:', *back, sep='\n  ')

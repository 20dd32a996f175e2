#!/usr/bin/env python3
"""Largest set of src/main/java (+ stubs/) .java files that compiles together: compile all, drop the files
with errors, repeat. Usage (from a checkout, after `mvn -B -q -o generate-sources`):
  python3 .ci/excludes/fixpoint.py [OUT_LIST]     (default OUT_LIST = target/fixpoint-good.txt)
  python3 .ci/excludes/fixpoint.py --errors       (one whole-tree javac run: writes the errors file and stops)
Writes target/fixpoint-errors-1.txt: javac's errors for the WHOLE tree (first iteration) - what is missing.
Writes target/fixpoint-errors-last.txt: errors of the last failing iteration.
"""
import subprocess, sys, re, os, tempfile, glob, shutil
os.chdir(subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip())
errors_only = '--errors' in sys.argv
args = [a for a in sys.argv[1:] if a != '--errors']
outlist = args[0] if args else 'target/fixpoint-good.txt'
if not os.path.exists('target/cp.txt'):
    subprocess.run('mvn -B -q -o dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile',
                   shell=True, check=True, stdout=subprocess.DEVNULL)
jars = [j for j in open('target/cp.txt').read().strip().split(':') if j.endswith('.jar')]
jars += glob.glob('target/aar/**/classes.jar', recursive=True)
# Kotlin output (mvp/, activity/, ~/kotlin/) from the last mvn compile, if any
kt = tempfile.mkdtemp()
for d in ['mvp', 'activity', 'com/dallalix/teldatro/kotlin']:
    if os.path.isdir('target/classes/' + d):
        shutil.copytree('target/classes/' + d, os.path.join(kt, d), dirs_exist_ok=True)
cp = ':'.join([kt] + jars)
files = subprocess.run("find src/main/java stubs -name '*.java'", shell=True, capture_output=True, text=True).stdout.split()
rfiles = subprocess.run("find target/generated-sources/r -name '*.java'", shell=True, capture_output=True, text=True).stdout.split()

def _info(f):
    """(package, simple name, class-name tokens, imports, text) of a source file."""
    t = open(f, encoding='utf-8', errors='replace').read()
    code = re.sub(r'//[^\n]*|/\*.*?\*/|"(?:\\.|[^"\\])*"', ' ', t, flags=re.S)
    m = re.search(r'^\s*package\s+([\w.]+)\s*;', code, re.M)
    return (m.group(1) if m else '', os.path.basename(f)[:-5], set(re.findall(r'\b[A-Z]\w*', code)),
            set(re.findall(r'^\s*import\s+(?:static\s+)?([\w.]+(?:\.\*)?)\s*;', code, re.M)), code)
_infos = {}
def referrers(bad, cur):
    """Files of cur that use a class of a bad file, transitively: they can't compile once it is dropped."""
    for f in cur | bad:
        if f not in _infos: _infos[f] = _info(f)
    by_name = {}
    for f in cur:
        pkg, name, toks, imps, code = _infos[f]
        for tok in toks: by_name.setdefault(tok, []).append(f)
    out, todo = set(), list(bad)
    while todo:
        g = todo.pop()
        gpkg, gname, _, _, _ = _infos[g]
        fqn = gpkg + '.' + gname
        for f in by_name.get(gname, []):
            if f in out or f in bad: continue
            pkg, _, _, imps, code = _infos[f]
            if pkg == gpkg or fqn in imps or (gpkg + '.*') in imps or fqn in code or any(i.startswith(fqn + '.') for i in imps):
                out.add(f); todo.append(f)
    return out
out = tempfile.mkdtemp()
empty = tempfile.mkdtemp()
cur = set(files)
it = 0
while True:
    it += 1
    open('target/fp-args.txt', 'w').write('\n'.join(sorted(cur) + rfiles))
    r = subprocess.run(['javac', '--release', '8', '-proc:none', '-encoding', 'UTF-8', '-nowarn', '-Xmaxerrs', '1000000',
                        '-cp', cp, '-sourcepath', empty, '-d', out, '-implicit:none', '@target/fp-args.txt'],
                       capture_output=True, text=True)
    if it == 1:
        open('target/fixpoint-errors-1.txt', 'w').write(r.stderr)
        if errors_only:
            print('%d errors' % r.stderr.count(': error:'), file=sys.stderr)
            sys.exit(0)
    bad = set()
    for line in r.stderr.splitlines():
        m = re.match(r'^(\S+\.java):\d+: error:', line)
        if m:
            bad.add(m.group(1))
    bad &= cur
    print('iter', it, 'files', len(cur), 'bad', len(bad), 'rc', r.returncode, file=sys.stderr)
    if bad:
        open('target/fixpoint-errors-last.txt', 'w').write(r.stderr)
    if not bad:
        if r.returncode != 0:
            print(r.stderr[-3000:], file=sys.stderr)
        break
    cur -= bad | referrers(bad, cur)
shutil.rmtree(out, ignore_errors=True)
with open(outlist, 'w') as f:
    for x in sorted(cur):
        f.write(x + '\n')
n_main = sum(1 for x in cur if x.startswith('src/main/java/'))
n_stub = sum(1 for x in cur if x.startswith('stubs/'))
print('compiles: %d src/main/java files, %d stubs files; of %d' % (n_main, n_stub, len(files)), file=sys.stderr)
bad_stubs = sorted(x for x in files if x.startswith('stubs/') and x not in cur)
if bad_stubs:
    print('STUBS THAT DO NOT COMPILE (fix them):', *bad_stubs, sep='\n  ', file=sys.stderr)

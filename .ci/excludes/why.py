#!/usr/bin/env python3
"""Why doesn't FILE compile? Compiles the fixpoint-good set plus the given files and prints their errors."""
import subprocess, sys, os, glob, tempfile
os.chdir(subprocess.run(['git', 'rev-parse', '--show-toplevel'], capture_output=True, text=True).stdout.strip())
good = [l.strip() for l in open('target/fixpoint-good.txt') if l.strip()]
extra = sys.argv[1:]
jars = [j for j in open('target/cp.txt').read().strip().split(':') if j.endswith('.jar')]
jars += glob.glob('target/aar/**/classes.jar', recursive=True)
kt = 'target/classes'
rfiles = subprocess.run("find target/generated-sources/r -name '*.java'", shell=True, capture_output=True, text=True).stdout.split()
open('target/why-args.txt', 'w').write('\n'.join(sorted(set(good + extra)) + rfiles))
out = tempfile.mkdtemp(); empty = tempfile.mkdtemp()
r = subprocess.run(['javac', '--release', '8', '-proc:none', '-encoding', 'UTF-8', '-nowarn', '-Xmaxerrs', '100000', '-cp', ':'.join(jars),
                    '-sourcepath', empty, '-d', out, '-implicit:none', '@target/why-args.txt'], capture_output=True, text=True)
print(r.stderr[:20000])

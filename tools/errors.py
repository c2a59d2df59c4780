#!/usr/bin/env python3
"""Compiles src/main/java, stubs/java and src/pending/java together, outside Maven's output, and lists the
compile errors per file (Kotlin first, then Java against Kotlin's output).

    python3 tools/errors.py [--main-only] [--log FILE]

Needs `mvn generate-sources dependency:build-classpath -Dmdep.outputFile=target/cp.txt` first
(the script runs it when target/cp.txt is missing). Prints `N errors  path` rows, most first.
"""
import collections, os, re, subprocess, sys

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
T = os.path.join(ROOT, 'target')
KV = '2.1.0'


def run(cmd, **kw):
    return subprocess.run(cmd, capture_output=True, text=True, **kw)


def kotlin_compiler_cp():
    out = os.path.join(T, 'kc', 'cp.txt')
    if not os.path.exists(out):
        os.makedirs(os.path.dirname(out), exist_ok=True)
        with open(os.path.join(T, 'kc', 'pom.xml'), 'w') as f:
            f.write(f'''<project><modelVersion>4.0.0</modelVersion><groupId>x</groupId><artifactId>kc</artifactId>
<version>1</version><dependencies><dependency><groupId>org.jetbrains.kotlin</groupId>
<artifactId>kotlin-compiler-embeddable</artifactId><version>{KV}</version></dependency></dependencies></project>''')
        r = run(['mvn', '-B', '-q', '-f', os.path.join(T, 'kc', 'pom.xml'), 'dependency:build-classpath',
                 '-Dmdep.outputFile=' + out])
        if r.returncode:
            sys.exit(r.stdout + r.stderr)
    return open(out).read().strip()


def sources(dirs, ext):
    for d in dirs:
        for base, _, files in os.walk(d):
            for n in files:
                if n.endswith(ext):
                    yield os.path.join(base, n)


def main():
    os.chdir(ROOT)
    dirs = ['src/main/java', 'stubs/java'] + ([] if '--main-only' in sys.argv else ['src/pending/java'])
    dirs = [d for d in dirs if os.path.isdir(d)]
    cpt = os.path.join(T, 'cp.txt')
    if os.path.exists(cpt) and os.path.getmtime(cpt) < os.path.getmtime('pom.xml'):
        subprocess.run(['rm', '-rf', cpt, os.path.join(T, 'aar'), os.path.join(T, 'aar-classes')])
    if not os.path.exists(cpt):
        r = run(['mvn', '-B', '-q', 'generate-sources', 'dependency:build-classpath', '-Dmdep.outputFile=target/cp.txt'])
        if r.returncode:
            sys.exit(r.stdout + r.stderr)
    aars = os.path.join(T, 'aar-classes')
    if not os.path.isdir(aars):
        for n in sorted(os.listdir(os.path.join(T, 'aar'))):
            if n.endswith('.aar'):
                subprocess.run('unzip -p %s classes.jar > %s/c.jar && unzip -qo %s/c.jar -d %s' % (
                    os.path.join(T, 'aar', n), T, T, aars), shell=True, check=True)
                subprocess.run('for j in $(unzip -Z1 %s "libs/*.jar" 2>/dev/null); do unzip -p %s $j > %s/c.jar && unzip -qo %s/c.jar -x "META-INF/*" -d %s; done' % (
                    (os.path.join(T, 'aar', n),) * 2 + (T, T, aars)), shell=True, check=True)
    cp = open(os.path.join(T, 'cp.txt')).read().strip() + ':' + aars
    work = os.path.join(T, 'errors-%d' % os.getpid())
    kout, jout = os.path.join(work, 'kotlin'), os.path.join(work, 'java')
    for d in (kout, jout):
        subprocess.run(['rm', '-rf', d]); os.makedirs(d)
    r_java = list(sources([os.path.join(T, 'generated-sources', 'r')], '.java'))
    log = []
    kts = list(sources(dirs, '.kt'))
    if kts:
        kotlinc = ['java', '-Xmx3g', '-cp', kotlin_compiler_cp(), 'org.jetbrains.kotlin.cli.jvm.K2JVMCompiler',
                   '-no-stdlib', '-no-reflect', '-nowarn', '-jvm-target', '17', '-Xjvm-default=all-compatibility',
                   '-cp', cp, '-d', kout]
        r = run(kotlinc + dirs + r_java)
        log.append(r.stdout + r.stderr)
        if r.returncode and len(dirs) > 1:  # Java still gets the Kotlin classes of src/main/java
            run(kotlinc + [d for d in dirs if d != 'src/pending/java'] + r_java)
    javas = list(sources(dirs, '.java')) + r_java
    argf = os.path.join(work, 'javac.args')
    with open(argf, 'w') as f:
        f.write('\n'.join(javas))
    r = run(['javac', '-J-Xmx3g', '-d', jout, '-cp', cp + ':' + kout, '-Xmaxerrs', '1000000', '-nowarn',
             '-proc:none', '-encoding', 'UTF-8', '@' + argf])
    log.append(r.stdout + r.stderr)
    subprocess.run(['rm', '-rf', work])
    text = '\n'.join(log)
    if '--log' in sys.argv:
        open(sys.argv[sys.argv.index('--log') + 1], 'w').write(text)
    count = collections.Counter()
    for m in re.finditer(r'^(?:e: file://)?(/?[^\s:]+\.(?:java|kt)):(\d+)(?::\d+)?:? (?:error:)?', text, re.M):
        line = text[m.start():text.find('\n', m.start())]
        if 'warning:' in line or line.startswith('w:'):
            continue
        count[os.path.relpath(m.group(1), ROOT)] += 1
    for path, n in count.most_common():
        print(f'{n:6d}  {path}')
    print(f'{sum(count.values())} errors in {len(count)} files')


if __name__ == '__main__':
    main()

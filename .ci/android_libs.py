#!/usr/bin/env python3
"""Resolves android-libs.txt like Gradle would (highest version wins, compile+runtime scopes, no optional deps),
fetches the artifacts with Maven, and writes a file repository build/android/repo with each AAR's classes.jar
(and libs/*.jar) and each plain jar under groupId aar.<group>, plus one aggregator POM aar.local:android-libs:1.0.
Each AAR's res/, AndroidManifest.xml and R.txt go to build/android/aars/<g>__<a>/ for .ci/aapt.py."""
import os, re, shutil, subprocess, sys, zipfile
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.join(ROOT, 'build', 'android')
REPO = os.path.join(BUILD, 'repo')
AARS = os.path.join(BUILD, 'aars')
TMP = os.path.join(BUILD, 'tmp')
# provided by the pom itself (Kotlin at the compiler's version, tests' own libraries)
SKIP = re.compile(r'^(org\.jetbrains\.kotlin:kotlin-(stdlib|stdlib-jdk7|stdlib-jdk8|stdlib-common|reflect)'
                  r'|junit:junit|org\.hamcrest:.*)$')


def local_repo():
    return os.environ.get('MAVEN_LOCAL_REPO') or os.path.expanduser('~/.m2/repository')


def vkey(v):
    parts = re.split(r'[.\-]', v)
    key = []
    for p in parts:
        key.append((1, int(p), '') if p.isdigit() else (0, 0, p))
    return key


def pom_path(m2, g, a, v, ext='pom', classifier=None):
    name = f'{a}-{v}' + (f'-{classifier}' if classifier else '') + f'.{ext}'
    return os.path.join(m2, *g.split('.'), a, v, name)


def mvn_fetch(deps, what):
    """deps: list of (g, a, v, type). One mvn call; on failure, one call each to name the missing ones."""
    def run(ds):
        body = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version>'
                       f'<type>{t}</type><exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId>'
                       f'</exclusion></exclusions></dependency>' for g, a, v, t in ds)
        with open(os.path.join(TMP, 'pom.xml'), 'w') as f:
            f.write('<project><modelVersion>4.0.0</modelVersion><groupId>tmp</groupId><artifactId>tmp</artifactId>'
                    f'<version>1</version><dependencies>{body}</dependencies></project>')
        return subprocess.run(['mvn', '-q', '-B', 'dependency:resolve'], cwd=TMP, capture_output=True, text=True)
    if not deps:
        return
    if run(deps).returncode == 0:
        return
    missing = [d for d in deps if run([d]).returncode != 0]
    if missing:
        sys.exit(f'android_libs: cannot fetch {what}: ' + ', '.join(':'.join(d) for d in missing))


class Pom:
    cache = {}

    def __init__(self, m2, g, a, v):
        self.g, self.a, self.v = g, a, v
        ns = ''
        root = ET.parse(pom_path(m2, g, a, v)).getroot()
        m = re.match(r'\{.*\}', root.tag)
        ns = m.group(0) if m else ''
        self.ns = ns
        self.packaging = (root.findtext(f'{ns}packaging') or 'jar').strip()
        self.props = {}
        self.managed = {}
        parent = root.find(f'{ns}parent')
        if parent is not None:
            pg, pa, pv = (parent.findtext(f'{ns}{t}').strip() for t in ('groupId', 'artifactId', 'version'))
            p = Pom.get(m2, pg, pa, pv)
            self.props.update(p.props)
            self.managed.update(p.managed)
        for e in root.find(f'{ns}properties') or []:
            self.props[e.tag.replace(ns, '')] = (e.text or '').strip()
        self.props.update({'project.version': v, 'pom.version': v, 'version': v, 'project.groupId': g})
        dm = root.find(f'{ns}dependencyManagement/{ns}dependencies')
        for d in (dm if dm is not None else []):
            dg, da, dv = (self.sub(d.findtext(f'{ns}{t}') or '') for t in ('groupId', 'artifactId', 'version'))
            if (d.findtext(f'{ns}scope') or '') == 'import':
                try:
                    self.managed.update(Pom.get(m2, dg, da, dv).managed)
                except (OSError, ET.ParseError):
                    pass
            else:
                self.managed[(dg, da)] = dv
        self.deps = []
        for d in root.findall(f'{ns}dependencies/{ns}dependency'):
            scope = (d.findtext(f'{ns}scope') or 'compile').strip()
            if scope not in ('compile', 'runtime') or (d.findtext(f'{ns}optional') or '').strip() == 'true':
                continue
            dg, da = self.sub(d.findtext(f'{ns}groupId')), self.sub(d.findtext(f'{ns}artifactId'))
            dv = self.sub(d.findtext(f'{ns}version') or self.managed.get((dg, da), ''))
            dv = dv.strip('[]()').split(',')[0]
            if dv:
                self.deps.append((dg, da, dv))

    def sub(self, s):
        for _ in range(5):
            s = re.sub(r'\$\{([^}]+)\}', lambda m: self.props.get(m.group(1), m.group(0)), s)
        return s.strip()

    @staticmethod
    def get(m2, g, a, v):
        key = (g, a, v)
        if key not in Pom.cache:
            if not os.path.exists(pom_path(m2, g, a, v)):
                mvn_fetch([(g, a, v, 'pom')], 'pom')
            Pom.cache[key] = Pom(m2, g, a, v)
        return Pom.cache[key]


def main():
    os.makedirs(TMP, exist_ok=True)
    m2 = local_repo()
    # Maven never re-reads a release it already holds: drop the aggregator, whose list changes, each run
    # (a G:A:V of the libraries themselves always holds the same classes).
    shutil.rmtree(os.path.join(m2, 'aar', 'local'), ignore_errors=True)
    listed = {}
    for line in open(os.path.join(ROOT, 'android-libs.txt')):
        line = line.split('#')[0].strip()
        if line:
            g, a, v = line.split(':')
            listed[(g, a)] = v
    chosen = dict(listed)
    while True:
        need = [(g, a, v, 'pom') for (g, a), v in chosen.items() if not os.path.exists(pom_path(m2, g, a, v))]
        mvn_fetch(need, 'poms')
        changed = False
        for (g, a), v in list(chosen.items()):
            for dg, da, dv in Pom.get(m2, g, a, v).deps:
                # a listed `<a>-android` stands for its multiplatform root `<a>`
                if SKIP.match(f'{dg}:{da}') or (dg, da) in listed or (dg, da + '-android') in listed:
                    continue
                cur = chosen.get((dg, da))
                if cur is None or vkey(dv) > vkey(cur):
                    chosen[(dg, da)] = dv
                    changed = True
        if not changed:
            break
    arts = []
    for (g, a), v in sorted(chosen.items()):
        if SKIP.match(f'{g}:{a}'):
            continue
        p = Pom.get(m2, g, a, v)
        if p.packaging in ('pom', 'bom'):
            continue
        arts.append((g, a, v, 'aar' if p.packaging == 'aar' else 'jar'))
    mvn_fetch(arts, 'artifacts')
    shutil.rmtree(REPO, ignore_errors=True)
    shutil.rmtree(AARS, ignore_errors=True)
    entries = []
    for g, a, v, t in arts:
        src = pom_path(m2, g, a, v, t)
        jars = []
        if t == 'aar':
            out = os.path.join(AARS, f'{g}__{a}')
            with zipfile.ZipFile(src) as z:
                for n in z.namelist():
                    if n.startswith('res/') or n in ('AndroidManifest.xml', 'R.txt') or n.startswith('assets/'):
                        if not n.endswith('/'):
                            z.extract(n, out)
                for n in z.namelist():
                    if n == 'classes.jar' or (n.startswith('libs/') and n.endswith('.jar')):
                        jars.append((n, z.read(n)))
        else:
            jars.append(('classes.jar', open(src, 'rb').read()))
        for i, (n, data) in enumerate(jars):
            aid = a if i == 0 else f'{a}-{os.path.basename(n)[:-4]}'
            d = os.path.join(REPO, 'aar', *g.split('.'), aid, v)
            os.makedirs(d, exist_ok=True)
            with open(os.path.join(d, f'{aid}-{v}.jar'), 'wb') as f:
                f.write(data)
            with open(os.path.join(d, f'{aid}-{v}.pom'), 'w') as f:
                f.write(f'<project><modelVersion>4.0.0</modelVersion><groupId>aar.{g}</groupId>'
                        f'<artifactId>{aid}</artifactId><version>{v}</version></project>')
            entries.append((f'aar.{g}', aid, v))
    d = os.path.join(REPO, 'aar', 'local', 'android-libs', '1.0')
    os.makedirs(d, exist_ok=True)
    body = ''.join(f'<dependency><groupId>{g}</groupId><artifactId>{a}</artifactId><version>{v}</version></dependency>'
                   for g, a, v in entries)
    with open(os.path.join(d, 'android-libs-1.0.pom'), 'w') as f:
        f.write('<project><modelVersion>4.0.0</modelVersion><groupId>aar.local</groupId>'
                f'<artifactId>android-libs</artifactId><version>1.0</version><packaging>pom</packaging>'
                f'<dependencies>{body}</dependencies></project>')
    print(f'android_libs: {sum(1 for x in arts if x[3] == "aar")} AARs, '
          f'{sum(1 for x in arts if x[3] == "jar")} jars')


if __name__ == '__main__':
    main()

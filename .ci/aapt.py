#!/usr/bin/env python3
"""Makes R.java (app, its library modules and every AAR package) and the resources apk that Robolectric loads,
with Debian's aapt against framework-res.apk. Library res/ folders (from .ci/android_libs.py) are copied to
build/android/res/ with the fixes aapt v1 needs (build/android/aapt-dropped.txt lists what was dropped)."""
import glob, os, re, shutil, subprocess, sys
import xml.etree.ElementTree as ET

ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
BUILD = os.path.join(ROOT, 'build', 'android')
FRAMEWORK = '/usr/share/android-framework-res/framework-res.apk'
APP_PACKAGES = ['com.weldatra.advodroid.mediaPicker', 'com.weldatra.advodroid.videotrimmer']
ANDROID_NS = 'http://schemas.android.com/apk/res/android'
dropped = []


def framework_attrs():
    out = subprocess.run(['aapt', 'dump', 'resources', FRAMEWORK], capture_output=True, text=True).stdout
    return set(re.findall(r' android:attr/([A-Za-z0-9_]+):', out))


def fix_values(text, attrs, macros, name):
    def keep_attr(m):
        if m.group(1) in attrs:
            return m.group(0)
        dropped.append(f'{name}: android:{m.group(1)}')
        return ''
    text = re.sub(r'<macro\b[^>]*>.*?</macro>', '', text, flags=re.S)
    # items and styleable attrs naming android attributes that API 29's framework lacks
    text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*>.*?</item>', keep_attr, text, flags=re.S)
    text = re.sub(r'<item name="android:([A-Za-z0-9_]+)"[^>]*/>', keep_attr, text)
    text = re.sub(r'<attr\b[^>]*\bname="android:([A-Za-z0-9_]+)"[^>]*/>', keep_attr, text)
    # android: attrs in styleables take no format
    text = re.sub(r'<attr\b[^>]*\bname="android:[^>]*>',
                  lambda m: re.sub(r'\s+format="[^"]*"', '', m.group(0)), text)
    text = re.sub(r'<dimen name="([^"]+)">\s*(-?[0-9.]+%)\s*</dimen>',
                  r'<item type="dimen" format="fraction" name="\1">\2</item>', text)
    text = re.sub(r'<id name="([^"]+)"\s*/>', r'<item type="id" name="\1"/>', text)
    text = re.sub(r'<id name="([^"]+)">\s*</id>', r'<item type="id" name="\1"/>', text)
    return text


def dedupe_styleables(text):
    def one(m):
        seen = set()
        def attr(a):
            if a.group(1) in seen:
                return ''
            seen.add(a.group(1))
            return a.group(0)
        return re.sub(r'<attr name="([^"]+)"[^>]*?(/>|>.*?</attr>)', attr, m.group(0), flags=re.S)
    return re.sub(r'<declare-styleable\b.*?</declare-styleable>', one, text, flags=re.S)


def fix_xml(text, attrs, name):
    def keep(m):
        if m.group(1) in attrs:
            return m.group(0)
        dropped.append(f'{name}: android:{m.group(1)}')
        return ''
    text = re.sub(r'\s+android:([A-Za-z0-9_]+)="[^"]*"', keep, text)
    text = re.sub(r'"@id/', '"@+id/', text)
    return text


def copy_lib(src, dst, attrs, macros):
    for path in glob.glob(os.path.join(src, '**', '*'), recursive=True):
        if os.path.isdir(path):
            continue
        rel = os.path.relpath(path, src)
        out = os.path.join(dst, rel)
        os.makedirs(os.path.dirname(out), exist_ok=True)
        if not path.endswith('.xml'):
            shutil.copyfile(path, out)
            continue
        text = open(path, encoding='utf-8').read()
        text = re.sub(r'@android:color/system_[a-z0-9_]+', '#FF808080', text)
        for k, v in macros.items():
            text = text.replace(f'@macro/{k}', v)
        if rel.startswith('values'):
            text = dedupe_styleables(fix_values(text, attrs, macros, rel))
        else:
            text = fix_xml(text, attrs, rel)
        open(out, 'w', encoding='utf-8').write(text)


def manifest_package(path):
    try:
        return ET.parse(path).getroot().get('package')
    except (OSError, ET.ParseError):
        return None


def fill_r(gen, libs):
    """Append to each library's R the R.txt entries aapt did not make (attrs it dropped, stale names)."""
    for pkg, rtxt in libs:
        rjava = os.path.join(gen, *pkg.split('.'), 'R.java')
        if not os.path.exists(rjava) or not os.path.exists(rtxt):
            continue
        src = open(rjava).read()
        have = {}
        for m in re.finditer(r'public static final class (\w+) \{(.*?)\n    \}', src, re.S):
            have[m.group(1)] = set(re.findall(r' (\w+)\s*=', m.group(2)))
        extra = {}
        for line in open(rtxt):
            parts = line.split(None, 3)
            if len(parts) < 3:
                continue
            typ, rtype, name = parts[0], parts[1], parts[2]
            if name in have.get(rtype, set()):
                continue
            if typ == 'int[]':
                value = 'new int[0]'
            else:
                m = re.match(r'(\w+)_android_(\w+)$', name) if rtype == 'styleable' else None
                value = f'R.styleable.{m.group(1)}_{m.group(2)}' if m and f'{m.group(1)}_{m.group(2)}' in \
                    have.get('styleable', set()) else '0'
            extra.setdefault(rtype, []).append(f'        public static {"int[]" if typ == "int[]" else "int"} '
                                               f'{name} = {value};')
        if not extra:
            continue
        for rtype, lines in extra.items():
            block = '\n'.join(lines)
            if f'public static final class {rtype} {{' in src:
                src = src.replace(f'public static final class {rtype} {{', f'public static final class {rtype} {{\n{block}', 1)
            else:
                src = src.rstrip().rstrip('}') + f'    public static final class {rtype} {{\n{block}\n    }}\n}}\n'
        open(rjava, 'w').write(src)


def main():
    attrs = framework_attrs()
    res_root = os.path.join(BUILD, 'res')
    shutil.rmtree(res_root, ignore_errors=True)
    gen = os.path.join(BUILD, 'gen')
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    macros = {}
    aars = sorted(glob.glob(os.path.join(BUILD, 'aars', '*')))
    for d in aars:
        for f in glob.glob(os.path.join(d, 'res', 'values*', '*.xml')):
            for m in re.finditer(r'<macro name="([^"]+)">(.*?)</macro>', open(f, encoding='utf-8').read(), re.S):
                macros[m.group(1)] = m.group(2).strip()
    res_dirs, packages, libs = [], [], []
    for d in aars:
        pkg = manifest_package(os.path.join(d, 'AndroidManifest.xml'))
        rtxt = os.path.join(d, 'R.txt')
        if pkg and os.path.exists(rtxt) and os.path.getsize(rtxt) > 0:
            packages.append(pkg)
            libs.append((pkg, rtxt))
        if os.path.isdir(os.path.join(d, 'res')):
            out = os.path.join(res_root, os.path.basename(d))
            copy_lib(os.path.join(d, 'res'), out, attrs, macros)
            res_dirs.append(out)
    packages = sorted(set(packages + APP_PACKAGES))
    cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay', '--no-crunch',
           '-M', os.path.join(ROOT, 'src', 'main', 'AndroidManifest.xml'), '-I', FRAMEWORK,
           '-J', gen, '-F', os.path.join(BUILD, 'resources.ap_'), '-S', os.path.join(ROOT, 'src', 'main', 'res')]
    if os.path.isdir(os.path.join(ROOT, 'src', 'main', 'assets')):
        cmd += ['-A', os.path.join(ROOT, 'src', 'main', 'assets')]
    for d in res_dirs:
        cmd += ['-S', d]
    cmd += ['--extra-packages', ':'.join(packages)]
    r = subprocess.run(cmd, capture_output=True, text=True)
    if r.returncode != 0:
        sys.stderr.write(r.stderr[-20000:])
        sys.exit('aapt failed')
    fill_r(gen, libs)
    open(os.path.join(BUILD, 'aapt-dropped.txt'), 'w').write('\n'.join(sorted(set(dropped))) + '\n')
    print(f'aapt: R for {len(packages) + 1} packages, {len(res_dirs)} library res folders')


if __name__ == '__main__':
    main()

#!/usr/bin/env python3
"""Build step: unpacks the AARs that Maven copied to target/aars, puts their classes into target/classes,
makes their resources readable by Debian's aapt 1, and runs aapt to make R and target/resources.ap_.

Usage: resources.py <target dir> <framework-res.apk> <extra R packages, colon-separated>
"""
import glob, os, re, shutil, subprocess, sys, zipfile

TARGET, FRAMEWORK, EXTRA = sys.argv[1], sys.argv[2], sys.argv[3]
ROOT = os.path.dirname(os.path.dirname(os.path.abspath(__file__)))
MANIFEST = os.path.join(ROOT, "001_com/src/main/AndroidManifest.xml")
APP_RES = os.path.join(ROOT, "001_com/src/main/res")
TEST_ONLY = {"monitor", "espresso-idling-resource"}  # on surefire's class path only
CLASSES = os.path.join(TARGET, "classes")
SUPPORT = ("com.android.support.", "android.arch.")


def framework_attrs():
    out = subprocess.run(["aapt", "dump", "resources", FRAMEWORK], capture_output=True, text=True, check=True).stdout
    return set(re.findall(r"spec resource 0x\w+ android:attr/(\w+): flags=0x40000000", out))


def unpack(aar):
    name = os.path.basename(aar)[:-4]
    out = os.path.join(TARGET, "aars", name)
    shutil.rmtree(out, ignore_errors=True)
    with zipfile.ZipFile(aar) as z:
        z.extractall(out)
    if name not in TEST_ONLY:
        for jar in [os.path.join(out, "classes.jar")] + glob.glob(os.path.join(out, "libs", "*.jar")):
            if os.path.exists(jar):
                with zipfile.ZipFile(jar) as z:
                    z.extractall(CLASSES, [n for n in z.namelist() if not n.startswith("META-INF")])
    return out


def fix_res(res, known):
    """Rewrites what aapt 1 can't read in an AAR's resource folder."""
    for d in glob.glob(os.path.join(res, "*")):
        m = re.search(r"-v(\d+)", os.path.basename(d))
        if m and int(m.group(1)) >= 30:
            shutil.rmtree(d)
    files = glob.glob(os.path.join(res, "*", "*.xml"))
    macros = {}
    for f in files:
        for k, v in re.findall(r'<macro name="([^"]+)">([^<]*)</macro>', open(f, encoding="utf-8").read()):
            macros[k] = v.strip()

    def macro(m):
        v = macros[m.group(1)]
        return macro(re.match(r"@macro/(\w+)", v)) if v.startswith("@macro/") else v

    def unknown(name):
        return name not in known

    for f in files:
        s = open(f, encoding="utf-8").read()
        t = re.sub(r'\s*<macro name="[^"]+">[^<]*</macro>', "", s)
        t = re.sub(r"@macro/(\w+)", macro, t)
        t = re.sub(r"<id (name=\"[^\"]+\")\s*/>", r'<item type="id" \1/>', t)
        t = re.sub(r'<dimen (name="[^"]+")>([^<]*%)</dimen>', r'<item type="dimen" format="fraction" \1>\2</item>', t)
        # android: attributes take no format; those that framework-res.apk lacks become app attributes of the
        # same styleable field name, and their style items and XML attributes go
        t = re.sub(r'<attr ([^>]*)name="android:(\w+)"([^>]*)/>',
                   lambda m: f'<attr name="android_{m.group(2)}" format="reference|string|integer|float|boolean|color|dimension"/>'
                   if unknown(m.group(2)) else f'<attr name="android:{m.group(2)}"/>', t)
        t = re.sub(r'\s*<item name="android:(\w+)">[^<]*</item>', lambda m: "" if unknown(m.group(1)) else m.group(0), t)
        t = re.sub(r'\s+android:(\w+)="[^"]*"', lambda m: "" if unknown(m.group(1)) and m.group(1) not in ("id",) else m.group(0), t)
        if "/layout" in f:
            t = re.sub(r'"@id/', '"@+id/', t)
        if t != s:
            open(f, "w", encoding="utf-8").write(t)


def main():
    os.makedirs(CLASSES, exist_ok=True)
    known = framework_attrs()
    packages, res_dirs = [], []
    for aar in sorted(glob.glob(os.path.join(TARGET, "aars", "*.aar"))):
        out = unpack(aar)
        if os.path.basename(out) in TEST_ONLY:
            continue
        manifest = open(os.path.join(out, "AndroidManifest.xml"), encoding="utf-8").read()
        packages.append(re.search(r'package="([^"]+)"', manifest).group(1))
        # the support library's resources are the same names as androidx's (linked already), some in older formats
        if os.path.isdir(os.path.join(out, "res")) and not os.path.basename(out).startswith(SUPPORT):
            fix_res(os.path.join(out, "res"), known)
            res_dirs.append(os.path.join(out, "res"))
    gen = os.path.join(TARGET, "generated-sources", "r")
    shutil.rmtree(gen, ignore_errors=True)
    os.makedirs(gen)
    cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", MANIFEST, "-S", APP_RES]
    for r in res_dirs:
        cmd += ["-S", r]
    cmd += ["-I", FRAMEWORK, "-J", gen, "--extra-packages", EXTRA, "-F", os.path.join(TARGET, "resources.ap_")]
    subprocess.run(cmd, check=True)
    # The libraries' R classes extend the app's, whose fields the libraries' code then finds by inheritance.
    app_r = os.path.join(gen, "com", "teltario", "contacts", "R.java")
    s = open(app_r, encoding="utf-8").read()
    kinds = re.findall(r"public static final class (\w+) \{", s)
    open(app_r, "w", encoding="utf-8").write(re.sub(r"public static final class (\w+) \{", r"public static class \1 {", s))
    for pkg in sorted(set(packages) - set(EXTRA.split(":"))):
        body = "".join(f"    public static final class {k} extends com.teltario.contacts.R.{k} {{}}\n" for k in kinds)
        os.makedirs(os.path.join(gen, *pkg.split(".")), exist_ok=True)
        with open(os.path.join(gen, *pkg.split("."), "R.java"), "w", encoding="utf-8") as f:
            f.write(f"package {pkg};\n\npublic final class R {{\n{body}}}\n")


main()

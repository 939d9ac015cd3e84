#!/usr/bin/env python3
"""Unpacks the AARs that dependency:copy put in target/aar: classes.jar into target/classes (androidx.test
monitor's into target/test-classes), res/ into target/aar/<name>/res; then runs Debian's aapt over the app's and
the libraries' resources: R.java for every package into target/generated-sources/r, and target/app-res.apk that
Robolectric loads (src/test/resources/com/android/tools/test_config.properties)."""
import io, os, re, subprocess, sys, zipfile

target = sys.argv[1]
aar_dir = os.path.join(target, "aar")
res_dirs, packages = [], []
for name in sorted(os.listdir(aar_dir)):
    if not name.endswith(".aar"):
        continue
    with zipfile.ZipFile(os.path.join(aar_dir, name)) as aar:
        classes = "test-classes" if name.startswith("monitor-") else "classes"
        if "classes.jar" in aar.namelist():
            with zipfile.ZipFile(io.BytesIO(aar.read("classes.jar"))) as jar:
                jar.extractall(os.path.join(target, classes), [n for n in jar.namelist() if n.endswith(".class")])
        if classes == "test-classes":
            continue
        packages.append(re.search(rb'package="([^"]+)"', aar.read("AndroidManifest.xml")).group(1).decode())
        res = [n for n in aar.namelist() if n.startswith("res/") and not n.endswith("/")]
        if res:
            unpacked = os.path.join(aar_dir, name[:-4])
            aar.extractall(unpacked, res)
            res_dirs.append(os.path.join(unpacked, "res"))

gen = os.path.join(target, "generated-sources", "r")
os.makedirs(gen, exist_ok=True)
cmd = ["aapt", "package", "-f", "-m", "--auto-add-overlay", "-M", "src/main/AndroidManifest.xml",
       "-I", "/usr/share/android-framework-res/framework-res.apk", "-S", "src/main/res"]
for r in res_dirs:
    cmd += ["-S", r]
cmd += ["--extra-packages", ":".join(sorted(set(packages))), "-J", gen, "-F", os.path.join(target, "app-res.apk")]
sys.exit(subprocess.call(cmd))

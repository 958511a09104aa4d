#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources) after maven-dependency-plugin
# has copied every AAR file into target/aar-files/{main,test}/ (step 0 unzips them).
#  1. unzips each AAR's classes.jar (and libs/*.jar) into target/classes (main AARs)
#     or target/test-classes (test-only AARs), so javac/kotlinc/surefire see them;
#  2. runs Debian's aapt over the app's res/ plus every AAR's res/ to produce
#     R.java for the app package and for every AAR package (--extra-packages),
#     and a binary resources APK for Robolectric;
#  3. writes com/android/tools/test_config.properties for Robolectric.
set -euo pipefail
BASE="${1:?project basedir}"
T="$BASE/target"
FW=/usr/share/android-framework-res/framework-res.apk
AAPT=$(command -v aapt || true)
[ -n "$AAPT" ] && [ -f "$FW" ] || { echo "need Debian packages aapt and android-framework-res (apt-get install aapt android-framework-res)" >&2; exit 1; }
mkdir -p "$T/classes" "$T/test-classes/com/android/tools" "$T/generated-sources/r" "$T/android"

# 0. unzip the AAR files that maven-dependency-plugin copied (again only when the pom changed)
STAMP="$T/aars/.unzipped"
if [ -f "$STAMP" ] && [ "$STAMP" -nt "$BASE/pom.xml" ] && [ -d "$T/classes/androidx" ]; then
  echo "android-res: AARs already unpacked"
else
for scope in main test; do
  rm -rf "$T/aars/$scope"; mkdir -p "$T/aars/$scope"
  for f in "$T"/aar-files/$scope/*.aar; do
    [ -f "$f" ] || continue
    unzip -qo "$f" -d "$T/aars/$scope/$(basename "$f" .aar)"
  done
done

# 1. classes
for scope in main test; do
  dest="$T/classes"; [ "$scope" = test ] && dest="$T/test-classes"
  for d in "$T"/aars/$scope/*/; do
    [ -d "$d" ] || continue
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] && unzip -qo "$j" -d "$dest"
    done
  done
done
touch "$STAMP"
fi

# 2. resources. Res dirs and packages of every AAR (app first = highest priority)
RES_ARGS=(-S "$BASE/src/main/res")
PKGS=()
RESDIR="$T/android/aar-res"; rm -rf "$RESDIR"; mkdir -p "$RESDIR"
for d in "$T"/aars/main/*/ "$T"/aars/test/*/; do
  [ -d "$d" ] || continue
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$RESDIR/$name"
    RES_ARGS+=(-S "$RESDIR/$name")
  fi
  # every library whose code may reference its own R gets an R class (R.txt present and non-empty)
  if [ -n "$pkg" ] && [ -s "$d/R.txt" ]; then PKGS+=("$pkg"); fi
done
# aapt 1 + API 29 framework-res cannot read some aapt2-era constructs: rewrite the copies
python3 "$BASE/tools/aapt1_compat.py" "$RESDIR"/*
# R classes that the app's own code names in library packages with no AAR here (DESIGN.md)
PKGS+=(lib.mvvm com.shuyu.gsyvideoplayer)
EXTRA=$(printf '%s\n' "${PKGS[@]}" | sort -u | grep -v '^com.sy277.app$' | paste -sd: -)
rm -rf "$T/generated-sources/r" "$T/android/resources.ap_"; mkdir -p "$T/generated-sources/r"
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$BASE/src/main/AndroidManifest.xml" \
  "${RES_ARGS[@]}" \
  -I "$FW" \
  -J "$T/generated-sources/r" \
  --extra-packages "$EXTRA" \
  -F "$T/android/resources.ap_" 2>&1 | grep -v -E '^\s*$|warning: string .* has no default translation' >&2 || true
[ -f "$T/android/resources.ap_" ] || { echo "aapt failed" >&2; exit 1; }

# 3. Robolectric "build system API" config
cat > "$T/test-classes/com/android/tools/test_config.properties" <<PROPS
android_merged_manifest=$BASE/src/main/AndroidManifest.xml
android_resource_apk=$T/android/resources.ap_
android_custom_package=com.sy277.app
PROPS
echo "android-res: $(echo "$EXTRA" | tr ':' '\n' | wc -l) library R packages, apk $(stat -c %s "$T/android/resources.ap_") bytes"

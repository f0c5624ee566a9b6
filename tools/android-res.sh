#!/usr/bin/env bash
# Called by Maven (exec via maven-antrun-plugin, phase generate-sources) after
# maven-dependency-plugin copied every AAR to target/aar-files/<group>.<artifact>-<version>.aar
#  0. unzips each AAR to target/aars/<name>/ (classes.jar, libs/, res/, AndroidManifest.xml, R.txt)
#  1. unzips each AAR's classes.jar and libs/*.jar into target/classes
#     (the output directory is on kotlinc's, javac's and surefire's class path)
#  2. compiles the app's res + every AAR's res with Debian's aapt v1 (Android 10)
#     against /usr/share/android-framework-res/framework-res.apk into
#     target/resources.ap_, and writes R.java for the app package and (via
#     --extra-packages) for every library package that has resources
#  3. writes com/android/tools/test_config.properties into target/test-classes,
#     which Robolectric reads (binary resource mode, its default)
# usage: android-res.sh <basedir> <build-dir> [res-dir] [manifest] [java-src-dir]
set -euo pipefail
BASE=${1:?basedir}; OUT=${2:?build dir}
APP_RES=${3:-$BASE/src/main/res}; MANIFEST=${4:-$BASE/src/main/AndroidManifest.xml}; APP_JAVA=${5:-$BASE/src/main/java}
FRAMEWORK=${ANDROID_FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
AAPT=${AAPT:-aapt}
AARS=$OUT/aars
CLASSES=$OUT/classes
GEN=$OUT/generated-sources/r
WORK=$OUT/android-res
if ! command -v "$AAPT" >/dev/null || [ ! -f "$FRAMEWORK" ]; then
  # fresh Debian machine: install Android 10's aapt and framework-res.apk (as root)
  if [ "$(id -u)" = 0 ] && command -v apt-get >/dev/null; then
    echo "[android-res] installing aapt + android-framework-res (apt-get)"
    (apt-get update -qq && DEBIAN_FRONTEND=noninteractive apt-get install -y -qq aapt android-framework-res) >/dev/null 2>&1 || true
  fi
fi
command -v "$AAPT" >/dev/null || { echo "aapt missing: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK" ] || { echo "$FRAMEWORK missing: apt-get install -y android-framework-res" >&2; exit 1; }

mkdir -p "$CLASSES" "$GEN" "$WORK" "$OUT/test-classes/com/android/tools"

# --- 0. AARs ---------------------------------------------------------------
mkdir -p "$AARS"
for f in "$OUT"/aar-files/*.aar; do
  [ -f "$f" ] || continue
  d="$AARS/$(basename "$f" .aar)"
  if [ ! -d "$d" ] || [ "$f" -nt "$d" ]; then
    rm -rf "$d"; mkdir -p "$d"
    unzip -qo "$f" 'classes.jar' 'libs/*' 'res/*' 'AndroidManifest.xml' 'R.txt' -d "$d" 2>/dev/null || true
  fi
done
# drop dirs of AARs no longer in the graph
for d in "$AARS"/*/; do [ -f "$OUT/aar-files/$(basename "$d").aar" ] || rm -rf "$d"; done

# --- 1. classes ------------------------------------------------------------
stamp=$WORK/classes.stamp
if [ ! -f "$stamp" ] || [ -n "$(find "$AARS" -newer "$stamp" -name classes.jar -print -quit)" ]; then
  n=0
  for d in "$AARS"/*/; do
    for j in "$d"classes.jar "$d"libs/*.jar; do
      [ -f "$j" ] || continue
      unzip -qqo "$j" -x 'META-INF/MANIFEST.MF' 'META-INF/*.SF' 'META-INF/*.RSA' 'META-INF/*.DSA' 'module-info.class' 'META-INF/versions/*/module-info.class' -d "$CLASSES"
      n=$((n+1))
    done
  done
  touch "$stamp"
  echo "[android-res] unzipped $n AAR class jars into $CLASSES"
fi

# --- 2. resources ------------------------------------------------------------
# Library res dirs are copied to $WORK/libres/<name> and patched there by
# tools/aapt1-compat.py: aapt v1 from Android 10 (API 29) lacks aapt2 syntax (<id>, <macro>)
# and attributes/resources added to the framework later (android:lStar, API 31, ...).
RESARGS=(); PKGS=()
APP_PKG=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
[ -d "$APP_RES" ] && RESARGS+=(-S "$APP_RES")
# assets: every AAR's assets/ (e.g. threetenabp's TZDB.dat) plus the app's, merged into one -A dir
ASSETS=$(dirname "$APP_RES")/assets; rm -rf "$WORK/assets"; mkdir -p "$WORK/assets"
for f in "$OUT"/aar-files/*.aar; do unzip -qqo "$f" 'assets/*' -d "$WORK" 2>/dev/null || true; done
[ -d "$ASSETS" ] && cp -r "$ASSETS"/. "$WORK/assets/"; ASSETARGS=(-A "$WORK/assets")
rm -rf "$WORK/libres"; mkdir -p "$WORK/libres"
for d in "$AARS"/*/; do
  name=$(basename "$d")
  pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" 2>/dev/null | head -1)
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then
    cp -r "$d/res" "$WORK/libres/$name"
    RESARGS+=(-S "$WORK/libres/$name")
    [ -n "$pkg" ] && [ "$pkg" != "$APP_PKG" ] && PKGS+=("$pkg")
  elif [ -f "$d/R.txt" ] && [ -s "$d/R.txt" ] && [ -n "$pkg" ]; then
    PKGS+=("$pkg")
  fi
done
# make the copied library resources digestible for aapt v1 (see tools/aapt1-compat.py)
python3 "$(dirname "$0")/aapt1-compat.py" "$WORK/libres" "$FRAMEWORK" "$WORK/dropped-attrs.txt" > "$WORK/aapt1-compat.log"
grep -v "^\[aapt1-compat\] dropped\|duplicate" "$WORK/aapt1-compat.log" || true
echo "[android-res] aapt1-compat: $(grep -c "dropped android:" "$WORK/aapt1-compat.log" || true) attribute removals ($(paste -sd' ' "$WORK/dropped-attrs.txt")), $(grep -c duplicate "$WORK/aapt1-compat.log" || true) duplicate attrs; details: $WORK/aapt1-compat.log"
rm -rf "$GEN"; mkdir -p "$GEN"
rm -f "$OUT/resources.ap_"
echo "[android-res] aapt package: $(( ${#RESARGS[@]} / 2 )) res dirs ($(printf "%s\n" "${PKGS[@]}" | sort -u | wc -l) library packages with resources)"
rc=0
"$AAPT" package -f -m --auto-add-overlay --no-version-vectors \
  -M "$MANIFEST" "${RESARGS[@]}" "${ASSETARGS[@]}" -I "$FRAMEWORK" \
  -J "$GEN" --output-text-symbols "$WORK" \
  -F "$OUT/resources.ap_" > "$WORK/aapt.log" 2>&1 || rc=$?
grep -v "^W/ResourceType\|has no default translation\|^ *$" "$WORK/aapt.log" | head -100 || true
[ $rc -eq 0 ] && [ -f "$OUT/resources.ap_" ] || { echo "[android-res] aapt failed (rc=$rc), full log: $WORK/aapt.log" >&2; exit 1; }
# R.java per library package: only the symbols of that AAR's R.txt, with the app's final ids
# (what --extra-packages would give, without 90 full copies of the app's R for javac)
python3 "$(dirname "$0")/gen-lib-r.py" "$WORK/R.txt" "$AARS" "$GEN" "$APP_PKG" "$WORK/dropped-attrs.txt"
# an app that ships its own R.java keeps it: drop aapt's copy
if [ -f "$APP_JAVA/${APP_PKG//.//}/R.java" ]; then
  echo "[android-res] NOTE: $APP_JAVA/${APP_PKG//.//}/R.java exists in the sources; aapt's $APP_PKG.R is not used (its ids will not match resources.ap_)"
  rm -f "$GEN/${APP_PKG//.//}/R.java"
fi
echo "[android-res] $(find "$GEN" -name R.java | wc -l) R.java files, resources in $OUT/resources.ap_"

# --- 3. Robolectric config ---------------------------------------------------
cat > "$OUT/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$OUT/resources.ap_
android_custom_package=$APP_PKG
EOF

#!/usr/bin/env bash
# Called by Maven (exec-maven-plugin, phase generate-sources), after maven-dependency-plugin
# has copied the AAR dependencies to target/aar/main (compile/runtime scope) and
# target/aar/test (test scope). It
#   1. unzips each AAR into target/aars/<groupId.artifactId-version>/,
#   2. unzips the AAR's classes.jar (and libs/*.jar) into target/classes (main AARs) or
#      target/test-classes (test-only AARs), since Maven puts no AAR on a class path,
#   3. runs aapt 1 over src/main/res plus every AAR's res/ folder, writing R.java for the app
#      package and the library packages to target/generated-sources/r and the binary resources
#      (resources.arsc, compiled XML, AndroidManifest.xml) to target/resources.ap_,
#      which Robolectric loads through com/android/tools/test_config.properties.
set -euo pipefail

BASEDIR=${1:?usage: android-resources.sh BASEDIR [TARGETDIR]}
TARGET=${2:-$BASEDIR/target}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
# R classes referenced by the libraries' own code (checked with jdeps over each classes.jar).
EXTRA_PACKAGES=${EXTRA_PACKAGES:-com.cyvaren.app:android.support.v7.appcompat:android.support.compat:android.support.coordinatorlayout:android.support.v7.recyclerview:android.support.mediacompat:com.rey.material:com.lsjwzh.widget.materialloadingprogressbar}

command -v "$AAPT" >/dev/null || { echo "aapt not found: apt-get install -y aapt android-framework-res" >&2; exit 1; }
[ -f "$FRAMEWORK_RES" ] || { echo "$FRAMEWORK_RES missing: apt-get install -y android-framework-res" >&2; exit 1; }

# $1: folder with .aar files, $2: where their classes go
unpack_aars() {
    local from=$1 classes=$2 aar name dest jar
    mkdir -p "$classes"
    for aar in "$from"/*.aar; do
        [ -e "$aar" ] || continue
        name=$(basename "$aar" .aar)
        dest=$TARGET/aars/$name
        if [ ! -f "$dest/.unpacked" ] || [ "$aar" -nt "$dest/.unpacked" ]; then
            rm -rf "$dest" && mkdir -p "$dest"
            unzip -qo "$aar" -d "$dest"
            touch "$dest/.unpacked"
        fi
        if [ ! -f "$classes/.aar-$name" ] || [ "$dest/.unpacked" -nt "$classes/.aar-$name" ]; then
            for jar in "$dest/classes.jar" "$dest"/libs/*.jar; do
                [ -f "$jar" ] || continue
                # leave META-INF out; unzip exits 11 if nothing is left (support-v4 is an
                # empty umbrella) or if an -x pattern matches nothing
                unzip -qo "$jar" -x 'META-INF/*' -d "$classes" 2>/dev/null || [ $? -eq 11 ]
            done
            touch "$classes/.aar-$name"
        fi
    done
}
unpack_aars "$TARGET/aar/main" "$TARGET/classes"
unpack_aars "$TARGET/aar/test" "$TARGET/test-classes"

# Resource folders: the app's first (the first -S wins), then appcompat-v7, then the other
# libraries; all but the first are overlays, so aapt needs --auto-add-overlay.
res_args=(-S "$BASEDIR/src/main/res")
for d in "$TARGET"/aars/com.android.support.appcompat-v7-*/res "$TARGET"/aars/*/res; do
    [ -d "$d" ] && [ -n "$(ls -A "$d")" ] || continue
    case " ${res_args[*]} " in *" $d "*) continue ;; esac
    res_main=$(basename "$(dirname "$d")")
    [ -e "$TARGET/aar/main/$res_main.aar" ] || continue
    res_args+=(-S "$d")
done
asset_args=()
[ -d "$BASEDIR/src/main/assets" ] && asset_args=(-A "$BASEDIR/src/main/assets")

APK=$TARGET/resources.ap_
GEN=$TARGET/generated-sources/r
# Skip aapt when nothing changed, so that R.java keeps its time stamp and javac
# does not recompile every class.
if [ -f "$APK" ] && [ -d "$GEN" ] && [ -z "$(find "$BASEDIR/src/main/res" "$BASEDIR/src/main/AndroidManifest.xml" \
        "$TARGET/aar/main" "$0" ${asset_args[1]:+"${asset_args[1]}"} -newer "$APK" -print -quit)" ]; then
    exit 0
fi
rm -rf "$GEN" && mkdir -p "$GEN"
"$AAPT" package -f -m --auto-add-overlay \
    -M "$BASEDIR/src/main/AndroidManifest.xml" \
    "${res_args[@]}" "${asset_args[@]}" \
    -I "$FRAMEWORK_RES" \
    --extra-packages "$EXTRA_PACKAGES" \
    -J "$GEN" \
    -F "$APK.tmp"
mv "$APK.tmp" "$APK"

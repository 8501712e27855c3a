#!/usr/bin/env bash
# Run by exec-maven-plugin in generate-sources, after maven-dependency-plugin:copy-dependencies
# has copied every AAR dependency to $TARGET/aar/<scope>/<groupId>.<artifactId>.aar.
#   1. unzips each AAR to $TARGET/aar/<scope>/<groupId>.<artifactId>/ and puts its classes.jar (+ libs/*.jar)
#      on the class path by unzipping it into target/classes (test-scope AARs: target/test-classes);
#   2. links src/main/res + every AAR's res/ with Debian's aapt (v1) against the API 29
#      framework-res.apk into target/resources.ap_ and generates R.java for the app package,
#      for every AAR package that has resource symbols and for the project's own packages
#      that name an R (--extra-packages).
set -euo pipefail
BASEDIR=${1:?usage: android-prep.sh BASEDIR TARGETDIR}
TARGET=${2:?usage: android-prep.sh BASEDIR TARGETDIR}
AAPT=${AAPT:-aapt}
FRAMEWORK_RES=${FRAMEWORK_RES:-/usr/share/android-framework-res/framework-res.apk}
cd "$BASEDIR"
for tool in "$AAPT" unzip; do
  command -v "$tool" >/dev/null || { echo "android-prep: $tool not found (apt-get install aapt android-framework-res unzip)" >&2; exit 1; }
done
[ -f "$FRAMEWORK_RES" ] || { echo "android-prep: $FRAMEWORK_RES missing (apt-get install android-framework-res)" >&2; exit 1; }

app_pkg=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' src/main/AndroidManifest.xml | head -1)
res_args=(-S src/main/res)
# The project's own packages whose code names an R: they are not AARs, so they are listed here.
pkgs=(fr.zenberel.modules.common fr.zenberel.modules.datahub fr.zenberel.modules.weather
  fr.zenberel.modules.article fr.zenberel.components.youtube)
shopt -s nullglob
for aar in "$TARGET"/aar/*/*.aar; do
  d=${aar%.aar}
  scope=$(basename "$(dirname "$aar")")
  rm -rf "$d"; mkdir -p "$d"
  unzip -qo "$aar" -d "$d"
  # 1. classes
  if [ "$scope" = test ]; then dest="$TARGET/test-classes"; else dest="$TARGET/classes"; fi
  mkdir -p "$dest"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do
    unzip -qo "$j" -d "$dest"
  done
  rm -f "$dest/META-INF/MANIFEST.MF"
  # 2. resources
  # aapt (v1) rejects a format on a framework attribute inside a declare-styleable
  # ('Attribute "android:alpha" has already been defined'; constraintlayout 2.x): drop it.
  for v in "$d"/res/values*/*.xml; do
    sed -i -E -e 's/(<attr[^>]*) format="[^"]*"([^>]*name="android:)/\1\2/g' \
              -e 's/(<attr[^>]*name="android:[^"]*")([^>]*) format="[^"]*"/\1\2/g' "$v"
  done
  if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ]; then res_args+=(-S "$d/res"); fi
  if [ -s "$d/R.txt" ]; then   # the AAR's code refers to <its package>.R
    p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
    if [ -n "$p" ] && [ "$p" != "$app_pkg" ]; then pkgs+=("$p"); fi
  fi
done
extra_args=()
if [ ${#pkgs[@]} -gt 0 ]; then extra_args=(--extra-packages "$(printf '%s\n' "${pkgs[@]}" | sort -u | paste -sd: -)"); fi
asset_args=()
if [ -d src/main/assets ]; then asset_args=(-A src/main/assets); fi

rm -rf "$TARGET/generated-sources/r"
mkdir -p "$TARGET/generated-sources/r"
cmd=("$AAPT" package -f -m --auto-add-overlay
  -M src/main/AndroidManifest.xml "${res_args[@]}" "${asset_args[@]}"
  -I "$FRAMEWORK_RES"
  -J "$TARGET/generated-sources/r"
  -F "$TARGET/resources.ap_"
  "${extra_args[@]}")
"${cmd[@]}" || { echo "android-prep: failed: ${cmd[*]}" >&2; exit 1; }

#!/bin/bash
# Android side of the Maven build (run by exec-maven-plugin at generate-sources):
#  - puts classes.jar (and libs/*.jar) of every AAR in target/aars/{main,test} into
#    target/classes or target/test-classes,
#  - filters the AARs' res/ for Debian's aapt 1 (Android 10, API 29 framework-res),
#  - runs aapt: the app's R.java and the resource apk that Robolectric's binary resource
#    mode reads; adds an R for every AAR package that has an R.txt; compiles them into
#    target/classes,
#  - writes com/android/tools/test_config.properties for Robolectric.
# Needs: apt-get install aapt android-framework-res
set -euo pipefail
T=$(realpath "${1:-target}")
B=$(cd "$(dirname "$0")" && pwd)
A=$T/android
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
MANIFEST=$B/src/main/AndroidManifest.xml
rm -rf "$A"; mkdir -p "$A/aar" "$A/gen" "$T/classes" "$T/test-classes/com/android/tools"

# aapt 1 cannot read some things newer AARs carry; rewrite them in place.
filter_res() {
  local r=$1 m; m=$(mktemp)
  # <macro> (aapt2 only): inline @macro/x references, drop the definitions
  find "$r" -path '*/values*/*.xml' -exec perl -ne 'print "$1\t$2\n" while m{<macro name="([^"]+)">([^<]*)</macro>}g' {} + > "$m"
  find "$r" -name '*.xml' -print0 | xargs -0 -r perl -0pi -e '
    BEGIN { local $/ = "\n"; open M, "<", "'"$m"'"; %m = map { chomp; split /\t/ } <M>; }
    s{\s*<macro name="[^"]+">[^<]*</macro>}{}g;
    s{\@macro/(\w+)}{$m{$1}}g;
    s{<id name="([^"]+)"\s*/>}{<item name="$1" type="id"/>}g;                       # <id/> shorthand
    s{<attr format="[^"]*" name="(android:[^"]+)"}{<attr name="$1"}g;             # format on android: attrs
    s{<attr name="android:lStar"\s*/>}{<attr name="android_lStar" format="float"/>}g; # API 31 attr; keeps R field ColorStateListItem_android_lStar
    s{="\@id/}{="\@+id/}g;                                                          # forward id references
    s{<dimen name="([^"]+)">([0-9.]+%)</dimen>}{<item name="$1" type="dimen" format="fraction">$2</item>}g;
  '
  rm -f "$m"
  # -v30+ folders point at framework resources that API 29 framework-res lacks
  find "$r" -mindepth 1 -maxdepth 1 -type d -regex '.*-v3[0-9]' -exec rm -rf {} +
}

RES=(); PKGS=()
for scope in main test; do
  out=$T/classes; [ $scope = test ] && out=$T/test-classes
  for f in "$T"/aars/$scope/*.aar; do
    d=$A/aar/$(basename "$f" .aar)
    unzip -q -o "$f" -d "$d"
    for j in "$d"/classes.jar "$d"/libs/*.jar; do
      if [ -f "$j" ]; then unzip -q -o "$j" -d "$out"; fi
    done
    if [ -d "$d/res" ]; then filter_res "$d/res"; RES+=(-S "$d/res"); fi
    if [ -s "$d/R.txt" ]; then PKGS+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml")"); fi
  done
done

ASSETS=$B/src/main/assets; [ -d "$ASSETS" ] || { ASSETS=$A/assets; mkdir -p "$ASSETS"; }
aapt package -f -m --auto-add-overlay -M "$MANIFEST" -S "$B/src/main/res" "${RES[@]}" -A "$ASSETS" \
  -I "$FRAMEWORK" -J "$A/gen" -F "$A/resources.ap_" 2>&1 | { grep -v 'has no default translation' || true; }

# One full R for the app; each AAR package gets an R whose nested classes extend the app's
# (same ids; the JVM resolves R$id.x through the superclass). Far cheaper than --extra-packages.
APP=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$MANIFEST" | head -1)
R=$A/gen/${APP//.//}/R.java
sed -i 's/public static final class/public static class/' "$R"
TYPES=$(sed -n 's/^    public static class \([a-z]*\) {/\1/p' "$R")
for p in "${PKGS[@]}"; do
  [ "$p" = "$APP" ] && continue
  mkdir -p "$A/gen/${p//.//}"
  { echo "package $p; public final class R {"
    for t in $TYPES; do echo "  public static final class $t extends $APP.R.$t {}"; done
    echo "}"; } > "$A/gen/${p//.//}/R.java"
done
javac -nowarn -encoding UTF-8 -d "$T/classes" $(find "$A/gen" -name R.java)

cat > "$T/test-classes/com/android/tools/test_config.properties" <<EOF
android_merged_manifest=$MANIFEST
android_resource_apk=$A/resources.ap_
android_merged_assets=$ASSETS
android_custom_package=$APP
EOF

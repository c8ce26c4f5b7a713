#!/usr/bin/env bash
# Maven puts no AAR on a class path: this unpacks the AARs that maven-dependency-plugin copied to
# target/aars, puts their classes.jar into target/classes (test-only AARs into target/test-classes),
# runs aapt once over the app's res and every AAR's res to make R and the resources apk, and writes
# the test_config.properties that Robolectric reads.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk

unpack() { # $1 folder of AARs, $2 class output
  mkdir -p "$2"
  for aar in "$1"/*.aar; do
    d=$t/aar/$(basename "$aar" .aar)
    rm -rf "$d" && mkdir -p "$d"
    (cd "$d" && unzip -qo "$OLDPWD/$aar")
    if [ -f "$d/classes.jar" ]; then (cd "$2" && unzip -qo "$OLDPWD/$d/classes.jar"); fi
  done
}

# test-only AARs are those the compile copy does not hold
for aar in $t/aars/main/*.aar; do rm -f "$t/aars/test/$(basename "$aar")"; done
rm -rf $t/aar
unpack $t/aars/main $t/classes
unpack $t/aars/test $t/test-classes

res=() packages=(com.mobile.lib)
for aar in $t/aars/main/*.aar; do
  d=$t/aar/$(basename "$aar" .aar)
  [ -d "$d/res" ] && res+=(-S "$d/res")
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

mkdir -p $t/generated-sources/r
aapt package -f -m --auto-add-overlay --no-version-vectors \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" -A src/main/assets \
  -I $framework -J $t/generated-sources/r -F $t/resources.ap_ \
  --extra-packages "$(IFS=:; echo "${packages[*]}")"

mkdir -p $t/test-classes/com/android/tools
cat > $t/test-classes/com/android/tools/test_config.properties <<EOF
android_merged_manifest=$PWD/src/main/AndroidManifest.xml
android_resource_apk=$PWD/$t/resources.ap_
android_custom_package=ir.ac.jz.newsapp
EOF

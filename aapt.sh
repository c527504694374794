#!/usr/bin/env bash
# Run by Maven (pom.xml, generate-sources). Unpacks the AARs that maven-dependency-plugin copied
# to target/aars/<scope>/, puts their classes beside the app's, and runs Debian's aapt over the
# app's res and theirs: R.java for the app and every library package, and the binary resource
# table (target/resources.ap_) that Robolectric loads.
set -euo pipefail
cd "$(dirname "$0")"
t=target
rm -rf "$t/aar" "$t/generated-sources/r"
mkdir -p "$t/aar" "$t/generated-sources/r" "$t/classes" "$t/test-classes"
res=()
packages=()
for aar in "$t"/aars/*/*.aar; do
  dir="$t/aar/$(basename "$aar" .aar)"
  unzip -q -o "$aar" -d "$dir"
  # Robolectric's own AARs only bring classes for the tests.
  if [ "$(basename "$(dirname "$aar")")" = test ]; then
    unzip -q -o "$dir/classes.jar" -d "$t/test-classes"
    continue
  fi
  unzip -q -o "$dir/classes.jar" -d "$t/classes"
  packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml")")
  if [ -d "$dir/res" ]; then
    # Debian's aapt wants <item type="id"> for ids, no format on android: attrs in a
    # declare-styleable, and @+id/ where a layout names an id before it is declared.
    find "$dir/res" -path '*/values*/*.xml' -exec sed -i \
      -e 's/<id name=/<item type="id" name=/g' \
      -e 's/<attr format="[^"]*" name="android:/<attr name="android:/g' {} +
    find "$dir/res" -path '*/layout*/*.xml' -exec sed -i 's/"@id\//"@+id\//g' {} +
    res+=(-S "$dir/res")
  fi
done
aapt package -f -m --auto-add-overlay \
  -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
  --extra-packages "$(IFS=:; echo "${packages[*]}")" \
  -I /usr/share/android-framework-res/framework-res.apk \
  -J "$t/generated-sources/r" -F "$t/resources.ap_"

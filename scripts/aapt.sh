#!/bin/bash
# Opens the AARs that the pom copied into target/aar (and target/aar-test), puts their classes in one
# folder each, and runs Debian's aapt over the app's resources and theirs: R.java for the app and every
# library package, and target/resources.apk for Robolectric.
set -e
cd "$(dirname "$0")/.."
t=target
rm -rf $t/aar-x $t/aar-classes $t/aar-test-classes $t/generated-sources/r
mkdir -p $t/aar-classes $t/aar-test-classes $t/generated-sources/r
res=()
pkgs=
for a in $t/aar/*.aar $t/aar-test/*.aar; do
  d=$t/aar-x/$(basename "$a" .aar)
  out=$t/aar-classes; [[ $a == $t/aar-test/* ]] && out=$t/aar-test-classes
  mkdir -p "$d" && unzip -qo "$a" -d "$d"
  for j in "$d"/classes.jar "$d"/libs/*.jar; do if [ -f "$j" ]; then unzip -qo "$j" -d $out; fi; done
  if [ -d "$d/res" ] && [ $out = $t/aar-classes ]; then
    res+=(-S "$d/res")
    pkgs+=:$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1)
  fi
done
# aapt v1 takes no <id name=".."/> in values, and the framework it reads has no android:lStar.
for v in $t/aar-x/*/res/values/values.xml; do
  sed -i -e 's/<id name="\([^"]*\)"\s*\/>/<item type="id" name="\1"\/>/g' -e '/<attr name="android:lStar"\/>/d' "$v"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml \
  -I /usr/share/android-framework-res/framework-res.apk -S src/main/res "${res[@]}" -A src/main/assets \
  --extra-packages "${pkgs#:}" -J $t/generated-sources/r -F $t/resources.apk
# AppCompat's ColorStateList inflater reads the lStar index under its android: name too.
find $t/generated-sources/r -name R.java -exec sed -i \
  's/^\(\s*public static final int ColorStateListItem_\)lStar\( = [0-9]*;\)$/&\n\1android_lStar\2/' {} +

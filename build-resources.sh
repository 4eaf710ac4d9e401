#!/usr/bin/env bash
# Called by the build (pom.xml, generate-sources): unpacks each AAR's classes into target/classes,
# links the libraries' and the app's resources with Debian's aapt2 into target/resources.ap_, writes
# the libraries' R classes, and tells Robolectric where the APK and the manifest are.
# Usage: build-resources.sh <aapt2> <framework-res.apk>
set -e
aapt2=$1; framework=$2
B=target; X=$B/aar; R=; P=androidx.constraintlayout.widget
rm -rf $X; mkdir -p $X $B/classes $B/generated-sources/r $B/test-classes/com/android/tools
for a in $B/aars/*.aar; do
    n=$X/$(basename $a .aar)
    unzip -qo $a -d $n
    if [ -f $n/classes.jar ]; then unzip -qo $n/classes.jar -d $B/classes -x 'META-INF/*'; fi
    if [ -d $n/res ]; then $aapt2 compile --dir $n/res -o $n.zip; R="$R -R $n.zip"; fi
    P=$P:$(grep -o 'package="[^"]*' $n/AndroidManifest.xml | cut -d'"' -f2)
done
$aapt2 compile --dir src/main/res -o $X/app.zip
# The app's resources come last so they override; the committed app R stays, the libraries get theirs.
$aapt2 link -o $B/resources.ap_ -I $framework --manifest src/main/AndroidManifest.xml --auto-add-overlay \
    $R -R $X/app.zip --java $B/generated-sources/r --non-final-ids --custom-package com.mukesh --extra-packages $P
printf 'android_resource_apk=%s\nandroid_merged_manifest=%s\nandroid_custom_package=com.fenbenia.jkprotomaxqrcodescanner\n' \
    $PWD/$B/resources.ap_ $PWD/src/main/AndroidManifest.xml > $B/test-classes/com/android/tools/test_config.properties

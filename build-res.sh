#!/bin/sh
# Run by Maven (exec-maven-plugin, generate-sources): unpacks the AARs that maven-dependency-plugin
# copied to target/aars, puts their classes on the class path (test-scope ones on the test class
# path), and links the app's resources with theirs through aapt into the R classes and
# target/resources.ap_, which Robolectric reads.
set -e
cd "$(dirname "$0")"
T=target
rm -rf $T/aar-x
mkdir -p $T/aar-x $T/classes $T/test-classes $T/generated-sources/r
res=""
pkgs=""
for dir in $T/aars/*; do
    case $dir in */test) out=$T/test-classes ;; *) out=$T/classes ;; esac
    for aar in "$dir"/*.aar; do
        d=$T/aar-x/$(basename "$aar" .aar)
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && unzip -qo "$d/classes.jar" -d "$out"
        for jar in "$d"/libs/*.jar; do
            [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
        done
        [ "$out" = $T/test-classes ] && continue
        [ -d "$d/res" ] && res="$res -S $d/res"
        if [ -s "$d/R.txt" ]; then
            pkgs="$pkgs:$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)"
        fi
    done
done
aapt package -f -m --auto-add-overlay --extra-packages "${pkgs#:}" \
    -M src/main/AndroidManifest.xml -S src/main/res $res \
    -I /usr/share/android-framework-res/framework-res.apk \
    -J $T/generated-sources/r -F $T/resources.ap_

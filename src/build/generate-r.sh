#!/bin/sh
# Unpacks the AARs that Maven resolved (listed by antrun in target/aars.properties), puts their
# classes in target/classes and runs Debian's aapt over the app's and their resources: R sources
# in target/generated-sources/r, and target/resources.ap_ (resources and assets) for Robolectric.
set -e
out=target
mkdir -p $out/aar $out/classes $out/generated-sources/r
res=""
packages=""
for aar in $(sed -n 's/^[^#][^=]*=//p' $out/aars.properties); do
    dir=$out/aar/$(basename "$aar" .aar)
    rm -rf "$dir"
    unzip -q -o "$aar" -d "$dir"
    if [ -f "$dir/classes.jar" ]; then
        unzip -q -o "$dir/classes.jar" -d $out/classes -x 'META-INF/*'
    fi
    if [ -d "$dir/res" ]; then
        # aapt v1 takes no <id> tag in values.xml.
        find "$dir/res" -name '*.xml' -path '*values*' -exec \
            sed -i 's/<id name="\([^"]*\)"[^>]*\/>/<item type="id" name="\1"\/>/g' {} +
        res="$res -S $dir/res"
    fi
    package=$(grep -o 'package="[^"]*"' "$dir/AndroidManifest.xml" | head -n 1 | cut -d '"' -f 2)
    packages="${packages:+$packages:}$package"
done
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res $res \
    -A src/main/assets -I /usr/share/android-framework-res/framework-res.apk \
    -J $out/generated-sources/r -F $out/resources.ap_ --extra-packages "$packages"

#!/usr/bin/env bash
# Puts the AARs' classes on Maven's class paths, then makes R and the resources .ap_ with Debian's aapt.
# Argument: android-all's jar, where the framework attributes newer than Debian's framework-res are read.
set -euo pipefail
cd "$(dirname "$0")/.."
t=target
framework=/usr/share/android-framework-res/framework-res.apk
rm -rf $t/aar $t/attrs
mkdir -p $t/aar $t/classes $t/test-classes $t/generated-sources/r

unpack() { # copies folder, class folder
    for a in "$1"/*.aar; do
        [ -f "$a" ] || continue
        d=$t/aar/$(basename "$a" .aar)
        unzip -qo "$a" -d "$d"
        for j in "$d"/classes.jar "$d"/libs/*.jar; do
            if [ -f "$j" ]; then unzip -qo "$j" -d "$2"; fi
        done
    done
}
unpack $t/aar-main $t/classes
unpack $t/aar-test $t/test-classes

# Each AAR with resources is overlaid, its R made under its own package.
res=() dirs=() packages=()
for d in $t/aar/*/; do
    [ -s "$d/R.txt" ] && [ -d "$d/res" ] || continue
    # aapt 1 rejects <id name="x"/> in values.
    find "$d/res" -name '*.xml' -path '*values*' -exec sed -i 's/<id name=/<item type="id" name=/g' {} +
    res+=(-S "$d/res") dirs+=("$d/res")
    packages+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -n 1)")
done

# Framework attributes that Debian's framework-res lacks, with their ids from android-all.
mkdir -p $t/attrs/res/values
aapt dump resources $framework > $t/attrs/framework.txt
{
    echo '<resources>'
    for a in $(grep -rho 'android:[A-Za-z]*' "${dirs[@]}" | sort -u | sed 's/android://'); do
        if ! grep -q "android:attr/$a:" $t/attrs/framework.txt; then
            id=$(javap -constants -cp "$1" 'android.R$attr' | sed -n "s/.* int $a = \(-\?[0-9]*\);/\1/p")
            [ -n "$id" ] && printf '<attr name="%s"/><public type="attr" name="%s" id="0x%08x"/>\n' "$a" "$a" "$id"
        fi
    done
    echo '</resources>'
} > $t/attrs/res/values/attrs.xml
echo '<manifest package="android"/>' > $t/attrs/AndroidManifest.xml
aapt package -f -x -M $t/attrs/AndroidManifest.xml -S $t/attrs/res -I $framework -F $t/attrs/attrs.ap_

aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${res[@]}" \
    -I $framework -I $t/attrs/attrs.ap_ --extra-packages "$(IFS=:; echo "${packages[*]}")" \
    -J $t/generated-sources/r -F $t/resources.ap_ 2> >(grep -v '^ResourceType W' >&2)

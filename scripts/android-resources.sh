#!/usr/bin/env bash
# Runs in target/ during generate-sources. Unpacks the classes of every AAR that Maven copied to
# aar/<scope>/ (test-scope ones into test-classes), then compiles the app's res/ together with
# each library's res/ with aapt, which writes R for the app and for every library package.
set -euo pipefail
mkdir -p classes test-classes generated-sources/r
pkgs=()
for aar in aar/*/*.aar; do
    scope=$(basename "$(dirname "$aar")")
    dir=${aar%.aar}
    rm -rf "$dir" && mkdir -p "$dir" && unzip -qo "$aar" -d "$dir"
    out=classes
    [ "$scope" = test ] && out=test-classes
    for jar in "$dir"/classes.jar "$dir"/libs/*.jar; do
        [ -f "$jar" ] && unzip -qo "$jar" -d "$out"
    done
    if [ "$scope" != test ] && [ -s "$dir/R.txt" ]; then
        pkgs+=("$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$dir/AndroidManifest.xml" | head -n 1)")
    fi
done
# The overscroll library's own helper takes AndroidX views; stubs/ holds the one the app calls.
rm -f classes/me/everything/android/ui/overscroll/OverScrollDecoratorHelper*.class
res=()
for d in aar/compile/*/res aar/runtime/*/res; do
    [ -d "$d" ] && res+=(-S "$d")
done
aapt package -f -m --auto-add-overlay --extra-packages "$(IFS=:; echo "${pkgs[*]}")" \
    -M ../src/main/AndroidManifest.xml -A ../src/main/assets -S ../src/main/res "${res[@]}" \
    -I /usr/share/android-framework-res/framework-res.apk -J generated-sources/r -F resources.ap_

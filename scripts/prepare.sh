#!/usr/bin/env bash
# Does what Maven cannot do for an Android app: merges the classes of the Android libraries
# (android-deps/pom.xml) into target/android-libs.jar, links src/main/res with the libraries'
# resources through Debian's aapt into R classes and target/resources.ap_ (loaded by Robolectric),
# and merges the AARs that the tests need (Robolectric's androidx.test) into target/android-test-libs.jar.
set -euo pipefail
cd "$(dirname "$0")/.."
T=target
FRAMEWORK=/usr/share/android-framework-res/framework-res.apk
rm -rf "$T/android-deps" "$T/test-aars" "$T/aar" "$T/generated-sources/r"
mkdir -p "$T/aar" "$T/generated-sources/r"

# merge OUT.jar JAR...: one jar holding the classes of all given jars
merge() {
    local out=$1 dir; shift
    dir=$(mktemp -d)
    for j in "$@"; do unzip -qqo "$j" -d "$dir" ; done
    rm -rf "$dir/module-info.class" "$dir"/META-INF/*.SF "$dir"/META-INF/*.RSA "$dir"/META-INF/*.DSA "$dir/META-INF/versions"
    jar cf "$out" -C "$dir" .
    rm -rf "$dir"
}

# unpack AAR...: the classes.jar (and libs/*.jar) of each AAR; records its res/ and package.
# The support library gives ARouter and SmartRefreshLayout their android.support classes only: its
# resources are androidx's. So do design and coordinatorlayout 28 for SmartRefreshLayout, which
# checks for their AppBarLayout.
CLASSES_ONLY="^(support-|design-28|coordinatorlayout-28)"
RES_ARGS=()
PACKAGES=()
JARS=()
unpack() {
    for aar in "$@"; do
        local d="$T/aar/$(basename "$aar" .aar)"
        unzip -qo "$aar" -d "$d"
        [ -f "$d/classes.jar" ] && JARS+=("$d/classes.jar")
        for j in "$d"/libs/*.jar; do [ -f "$j" ] && JARS+=("$j"); done
        if [ -d "$d/res" ] && [ -n "$(ls -A "$d/res")" ] && [[ ! "$(basename "$d")" =~ $CLASSES_ONLY ]]; then
            RES_ARGS+=(-S "$d/res")
            PACKAGES+=("$(grep -o 'package="[^"]*"' "$d/AndroidManifest.xml" | head -1 | cut -d'"' -f2)")
        fi
    done
}

mvn -q -B -f android-deps/pom.xml dependency:copy-dependencies -DoutputDirectory="../$T/android-deps"
# aapt takes a resource from the first -S that holds it. Bugly's upgrade AAR holds a template
# AppBaseTheme (parent android:Theme.Light) under the name that QMUI's themes derive from: it goes last.
unpack $(ls "$T"/android-deps/*.aar | grep -v /crashreport_upgrade-) "$T"/android-deps/crashreport_upgrade-*.aar
for j in "$T"/android-deps/*.jar; do
    case "$(basename "$j")" in kotlin-stdlib*|annotations-13.0.jar) ;; *) JARS+=("$j") ;; esac
done
merge "$T/android-libs.jar" "${JARS[@]}"

# The app's own R packages; the libraries' R classes come from the same link.
OWN="com.evtaza.hkclass:com.ralvivex.main:com.jalmetro.commonLibs"
EXTRA=$(printf '%s\n' "${PACKAGES[@]}" | sort -u | paste -sd: -)
ASSETS=()
[ -d src/main/assets ] && ASSETS=(-A src/main/assets)
aapt package -f -m --auto-add-overlay -M src/main/AndroidManifest.xml -S src/main/res "${RES_ARGS[@]}" \
    "${ASSETS[@]}" -I "$FRAMEWORK" --extra-packages "$OWN:$EXTRA" \
    -J "$T/generated-sources/r" -F "$T/resources.ap_"

# Robolectric's own AARs (androidx.test), for the test class path.
mvn -q -B dependency:copy-dependencies -DincludeTypes=aar -DincludeScope=test -DoutputDirectory="$T/test-aars"
JARS=()
unpack "$T"/test-aars/*.aar
merge "$T/android-test-libs.jar" "${JARS[@]}"

#!/usr/bin/env bash
# Fast compile check for developers: runs kotlinc (same plugins/flags as the pom) over every source
# (src/main/java, stubs, generated R) into a private temp dir, so several people can check at once
# without touching target/classes. Needs one `mvn compile` (or generate-sources) run before, for
# target/classes (AAR classes), target/generated-sources/r and target/cp.txt.
# usage: tools/kcheck.sh [grep-pattern-for-paths]   -> prints the errors (filtered) and a count
set -uo pipefail
cd "$(dirname "$0")/.."
R=${MAVEN_REPO:-$HOME/.m2/repository}
K=$R/org/jetbrains/kotlin
[ -f target/cp.txt ] || mvn -B -o -q dependency:build-classpath -Dmdep.outputFile=target/cp.txt -Dmdep.includeScope=compile >/dev/null
CCP=$K/kotlin-compiler-embeddable/2.3.21/kotlin-compiler-embeddable-2.3.21.jar:$K/kotlin-stdlib/2.3.21/kotlin-stdlib-2.3.21.jar:$K/kotlin-script-runtime/2.3.21/kotlin-script-runtime-2.3.21.jar:$K/kotlin-reflect/1.6.10/kotlin-reflect-1.6.10.jar:$K/kotlin-daemon-embeddable/2.3.21/kotlin-daemon-embeddable-2.3.21.jar:$R/org/jetbrains/kotlinx/kotlinx-coroutines-core-jvm/1.8.0/kotlinx-coroutines-core-jvm-1.8.0.jar:$(ls $R/org/jetbrains/intellij/deps/trove4j/*/*.jar | head -1)
ANDROID_ALL=$(ls $R/org/robolectric/android-all/15-robolectric-14663667-2/*.jar 2>/dev/null | head -1)
OUT=$(mktemp -d /tmp/kcheck.XXXXXX)
exec 9>/tmp/kcheck.lock; flock 9   # one check at a time: each uses both cores
ARGS=$(sed -n 's|.*<arg>\(-opt-in=[^<]*\)</arg>.*|\1|p' pom.xml | tr '\n' ' ')
java -Xmx4g -cp "$CCP" org.jetbrains.kotlin.cli.jvm.K2JVMCompiler -no-stdlib -no-reflect \
  -jvm-target 17 -Xjdk-release=17 -nowarn $ARGS \
  -Xplugin=$K/kotlin-compose-compiler-plugin-embeddable/2.3.21/kotlin-compose-compiler-plugin-embeddable-2.3.21.jar \
  -Xplugin=$K/kotlin-serialization-compiler-plugin-embeddable/2.3.21/kotlin-serialization-compiler-plugin-embeddable-2.3.21.jar \
  -cp "target/classes:$(cat target/cp.txt)${ANDROID_ALL:+:$ANDROID_ALL}" -d "$OUT" \
  $(find src/main/java stubs target/generated-sources/r -name "*.kt" -o -name "*.java" | grep -vE "papercopy/(databinding|ui/images|ui/setting|ui/tutorial|ui/base|view)/|ExploreHomeShelfItem.kt|MappedPreferencesFlow.kt|TracerScreenOtherVersions.kt") > "$OUT.log" 2>&1
rm -rf "$OUT"
grep -E '^(error|e):|: error:' "$OUT.log" | sed "s|$PWD/||" | grep -E "${1:-.}" | sort -u
echo "kcheck: $(grep -cE '^(error|e):|: error:' "$OUT.log") errors in all ($(grep -E '^(error|e):|: error:' "$OUT.log" | grep -cE "${1:-.}") shown); log $OUT.log"

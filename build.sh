#!/usr/bin/env bash
# Unpacks the Android libraries' classes into target/classes, makes their R classes and packs their
# resources for Robolectric with aapt, then runs Maven with the given arguments.
set -eu
cd "$(dirname "$0")"
mkdir -p target/gen target/res
{ echo '<project><modelVersion>4.0.0</modelVersion><groupId>libs</groupId><artifactId>libs</artifactId><version>1</version><dependencies>'
while read -r g v as; do for a in $as; do t=aar; [ "${a%.jar}" = "$a" ] || { a=${a%.jar}; t=jar; }
  echo "<dependency><groupId>$g</groupId><artifactId>$a</artifactId><version>$v</version><type>$t</type>
  <exclusions><exclusion><groupId>*</groupId><artifactId>*</artifactId></exclusion></exclusions></dependency>"
done; done <<'LIBS'
androidx.activity 1.9.3 activity activity-compose
androidx.arch.core 2.2.0 core-runtime core-common.jar
androidx.collection 1.4.4 collection-jvm.jar
androidx.compose.animation 1.7.7 animation-core-android
androidx.compose.foundation 1.7.7 foundation-android foundation-layout-android
androidx.compose.material 1.7.7 material-ripple-android
androidx.compose.material3 1.3.2 material3-android
androidx.compose.runtime 1.7.7 runtime-android runtime-saveable-android
androidx.compose.ui 1.7.7 ui-android ui-geometry-android ui-graphics-android ui-text-android ui-unit-android ui-util-android
androidx.core 1.13.1 core core-ktx
androidx.customview 1.0.0 customview-poolingcontainer
androidx.interpolator 1.0.0 interpolator
androidx.lifecycle 2.8.7 lifecycle-common-jvm.jar lifecycle-runtime-android lifecycle-runtime-compose-android lifecycle-viewmodel-android lifecycle-viewmodel-savedstate
androidx.savedstate 1.2.1 savedstate
androidx.swiperefreshlayout 1.1.0 swiperefreshlayout
androidx.test 1.8.0 monitor
com.google.accompanist 0.36.0 accompanist-systemuicontroller
org.jetbrains.kotlinx 1.8.1 kotlinx-coroutines-android.jar kotlinx-coroutines-core-jvm.jar
LIBS
echo '</dependencies></project>'; } > target/libs.xml
mvn -q -f target/libs.xml org.apache.maven.plugins:maven-dependency-plugin:3.8.1:copy-dependencies -DoutputDirectory=libs
for f in target/libs/*.jar; do unzip -qo "$f" -d target/classes; done
for f in target/libs/*.aar; do
  a=target/res/$(basename "$f"); unzip -qo "$f" classes.jar AndroidManifest.xml 'res/*' -d "$a" || true
  unzip -qo "$a/classes.jar" -d target/classes
done
# aapt 1 takes no <id> element, and the API 29 framework has no android:lStar
sed -i 's/<id name=/<item type="id" name=/; /android:lStar/d' target/res/*/res/values/values.xml
aapt package -f -m -J target/gen -M src/main/AndroidManifest.xml $(printf -- '-S %s ' target/res/*/res) --auto-add-overlay \
  --extra-packages "$(sed -n 's/.*package="\([^"]*\)".*/\1/p' target/res/*/AndroidManifest.xml | paste -sd:)" \
  -I /usr/share/android-framework-res/framework-res.apk -F target/app.apk
javac -nowarn -d target/classes $(find target/gen -name R.java)
mvn "$@"

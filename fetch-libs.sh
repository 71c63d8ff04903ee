#!/bin/sh
# Unpacks the classes of the libraries served only as Android archives into lib/, where pom.xml finds them.
set -e
mkdir -p "$(dirname "$0")/lib" && cd "$(dirname "$0")/lib"
[ -f react-native.jar ] && exit 0
npm pack -q react-native@0.46.4
tar xzf react-native-0.46.4.tgz --strip-components=7 package/android/com/facebook/react/react-native/0.46.4/react-native-0.46.4.aar
unzip -p react-native-0.46.4.aar libs/infer-annotations-4.0.jar >infer-annotations.jar
for a in androidx.test:monitor:1.8.0 com.facebook.fresco:fbcore:1.0.1; do
  mvn -q dependency:copy -Dartifact=$a:aar -DoutputDirectory=.
done
for a in monitor fbcore react-native; do unzip -p $a-*.aar classes.jar >$a.jar; done

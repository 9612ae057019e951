// android.groovy - run by gmavenplus-plugin (goal execute, phase generate-sources) inside Maven.
// Bindings used: project, session, log. What it does:
//  1. unpacks every resolved AAR (any scope) into target/aar/<groupId>-<artifactId>/
//  2. puts each AAR's classes.jar (+ libs/*.jar) on Maven's class paths with the AAR's own scope
//  3. aapt2: compiles app res + every non-test AAR's res, links them against an API-33 platform apk
//     -> target/generated-sources/r (R of the app package + one R per AAR package) and target/resources.ap_
//  4. writes com/android/tools/test_config.properties into test-classes (Robolectric binary resources)
//  5. copies src/main/java, less the files listed in build/excluded.txt, and stubs/java to target/build-src
import groovy.io.FileType
import java.util.zip.CRC32
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.DefaultArtifact
import org.apache.maven.artifact.handler.DefaultArtifactHandler

long t0 = System.currentTimeMillis()
Properties props = new Properties()
props.putAll(project.properties)
props.putAll(session.userProperties)              // -Dkey=value wins over <properties>
File target = new File(project.build.directory)

// ---------- 1 + 2: AARs onto the class path ----------
File aarRoot = new File(target, 'aar')
aarRoot.mkdirs()
def unzipAar = { File zip, File dest ->
    new ZipFile(zip).withCloseable { z ->
        z.entries().each { e ->
            String n = e.name
            if (!(n == 'classes.jar' || n.startsWith('libs/') || n.startsWith('res/') || n == 'AndroidManifest.xml' || n == 'R.txt')) return
            File out = new File(dest, n)
            if (e.isDirectory()) { out.mkdirs(); return }
            out.parentFile.mkdirs()
            z.getInputStream(e).withCloseable { ins -> out.withOutputStream { os -> os << ins } }
        }
    }
}
def handler = new DefaultArtifactHandler('jar')
handler.addedToClasspath = true
def extra = []
def libs = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    File dir = new File(aarRoot, "${a.groupId}-${a.artifactId}")
    File stamp = new File(dir, '.version')
    if (!stamp.exists() || stamp.text != a.version) {        // unpack once per version
        dir.deleteDir(); dir.mkdirs(); unzipAar(a.file, dir); stamp.text = a.version
    }
    def jars = []
    if (new File(dir, 'classes.jar').exists()) jars << new File(dir, 'classes.jar')
    File libsDir = new File(dir, 'libs')
    if (libsDir.isDirectory()) libsDir.eachFileMatch(~/.*\.jar/) { jars << it }
    jars.eachWithIndex { File j, int i ->
        def na = new DefaultArtifact(a.groupId, a.artifactId + (i == 0 ? '' : "-lib$i"), a.version, a.scope,
                'jar', 'aar-classes', handler)
        na.file = j
        na.resolved = true
        extra << na
    }
    def m = new File(dir, 'AndroidManifest.xml').text =~ /package\s*=\s*"([^"]+)"/
    libs << [dir: dir, pkg: m.find() ? m.group(1) : null, scope: a.scope]
}
// Before every later mojo Maven rebuilds project.artifacts from the *resolved* set
// (MavenProject.setArtifactFilter), so add to resolvedArtifacts. Maven does not resolve again for mojos
// that need the same or a narrower scope, and gmavenplus' execute already needed TEST scope.
def resolved = new LinkedHashSet(project.@resolvedArtifacts ?: project.artifacts)
resolved.addAll(extra)
project.setResolvedArtifacts(resolved)
log.info("android.groovy: ${extra.size()} jars from ${libs.size()} AARs added to the class paths")

// ---------- 3: resources ----------
String aapt2 = props['android.aapt2'] ?: 'aapt2'
File manifest = new File(project.basedir, props['android.manifest'] ?: 'src/main/AndroidManifest.xml')
File appRes = new File(project.basedir, props['android.res'] ?: 'src/main/res')
File gen = new File(target, 'generated-sources/r')
File flatDir = new File(target, 'aapt2-flat')
File resApk = new File(target, 'resources.ap_')
flatDir.mkdirs()
int platformApi = (props['android.platform.api'] ?: '33') as int

// Platform apk: resources.arsc + AndroidManifest.xml of android-all 13 (API 33), unpacked by
// maven-dependency-plugin into target/platform/, re-zipped here without zip64 (Debian's aapt2 reads
// neither zip64 nor the API-35 arsc of android-all 15).
File platform = props['android.platform.apk'] ? new File(props['android.platform.apk']) : new File(target, "platform-${platformApi}.apk")
if (!platform.exists()) {
    File src = new File(target, 'platform')
    new ZipOutputStream(new FileOutputStream(platform)).withCloseable { zos ->
        ['AndroidManifest.xml', 'resources.arsc'].each { n ->
            byte[] b = new File(src, n).bytes
            def crc = new CRC32(); crc.update(b)
            def e = new ZipEntry(n); e.method = ZipEntry.STORED; e.size = b.length; e.compressedSize = b.length; e.crc = crc.value
            zos.putNextEntry(e); zos.write(b); zos.closeEntry()
        }
    }
}

def run = { List cmd ->
    def p = cmd.collect { it.toString() }.execute()
    def out = new StringBuilder(), err = new StringBuilder()
    p.waitForProcessOutput(out, err)
    [p.exitValue(), out.toString() + err.toString()]
}
// library res folders for APIs above the platform (material: values-v34) reference resources it lacks
def dropNewerQualifiers = { File resDir ->
    boolean changed = false
    resDir.eachDir { d ->
        def m = d.name =~ /-v(\d+)(-|$)/
        if (m.find() && (m.group(1) as int) > platformApi) { d.deleteDir(); changed = true }
    }
    changed
}
// Debian's aapt2 (platform-29 build tools) does not know <macro> (material >= 1.5):
// inline every @macro/NAME with its value and drop the <macro> elements
def expandMacros = { File resDir ->
    Map macros = [:]
    resDir.eachFileRecurse(FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        String s = f.getText('UTF-8')
        if (!s.contains('<macro')) return
        (s =~ /(?s)<macro\s+name="([^"]+)"\s*>(.*?)<\/macro>/).each { m -> macros[m[1]] = m[2].trim() }
        f.setText(s.replaceAll(/(?s)\s*<macro\s+name="[^"]+"\s*>.*?<\/macro>/, ''), 'UTF-8')
    }
    if (!macros) return false
    resDir.eachFileRecurse(FileType.FILES) { f ->
        if (!f.name.endsWith('.xml')) return
        String s = f.getText('UTF-8'), o = s
        for (int i = 0; i < 3 && s.contains('@macro/'); i++)
            s = s.replaceAll(/@macro\/([A-Za-z0-9_.]+)/) { all, n -> macros[n] ?: all }
        if (s != o) f.setText(s, 'UTF-8')
    }
    true
}
def compileRes = { File resDir, String name, boolean force ->
    File flat = new File(flatDir, name + '.zip')
    if (force || !flat.exists()) {
        def (rc, text) = run([aapt2, 'compile', '--dir', resDir, '-o', flat])
        if (rc != 0) throw new RuntimeException("aapt2 compile $resDir failed:\n" + text.take(4000))
    }
    flat
}
def resLibs = libs.findAll { it.scope != 'test' }        // androidx.test AARs: no resources
def flats = []
resLibs.each { l ->
    File r = new File(l.dir, 'res')
    if (!r.isDirectory() || r.list().length == 0) return
    File prepared = new File(l.dir, '.res-prepared')
    boolean fresh = !prepared.exists()
    if (fresh) { dropNewerQualifiers(r); expandMacros(r); prepared.text = 'ok' }
    flats << compileRes(r, l.dir.name, fresh)
}
File appFlat = compileRes(appRes, 'app', true)
gen.deleteDir(); gen.mkdirs()
File symbols = new File(target, 'R.txt')
def cmd = [aapt2, 'link', '-o', resApk, '-I', platform, '--manifest', manifest, '--java', gen,
           '--output-text-symbols', symbols, '--auto-add-overlay', '--no-version-vectors',
           '--min-sdk-version', props['android.minSdk'] ?: '21', '--target-sdk-version', props['android.targetSdk'] ?: '35']
// first library = base, the others overlay it in class-path order, the app overlays them all
if (flats) { cmd << flats[0]; flats.drop(1).each { cmd += ['-R', it] } }
cmd += ['-R', appFlat]
// the app's assets (the OCR engine's data files) go into the linked apk
File appAssets = new File(project.basedir, 'src/main/assets')
if (appAssets.isDirectory()) cmd += ['-A', appAssets]
def (rc, text) = run(cmd)
if (rc != 0) throw new RuntimeException("aapt2 link failed:\n" + text.take(6000))

// One R class per AAR package holding only the symbols its R.txt lists (as AGP does), with the
// app's final ids. (aapt2 --extra-packages would copy all ~50k app symbols into each of ~110
// packages: 270 MB of R.java, 35 s of javac.) An AAR without R.txt gets every symbol.
Map<String, String> appSym = [:]          // "type name" -> full R.txt line of the app
symbols.eachLine { l -> def f = l.split(' ', 4); if (f.length == 4) appSym[f[1] + ' ' + f[2]] = l }
def writeR = { String pkg, Collection<String> lines ->
    Map<String, List<String>> byType = new TreeMap()
    lines.each { l ->
        def f = l.split(' ', 4)            // int[] styleable Foo { 0x.., 0x.. }   |   int id bar 0x7f..
        String decl = f[0] == 'int[]' ? "public static final int[] ${f[2]} = ${f[3]};" : "public static final int ${f[2]} = ${f[3]};"
        byType.computeIfAbsent(f[1]) { [] } << decl
    }
    File out = new File(gen, pkg.replace('.', '/') + '/R.java')
    out.parentFile.mkdirs()
    out.withWriter('UTF-8') { w ->
        w << "package $pkg;\n\npublic final class R {\n  private R() {}\n"
        byType.each { t, ds -> w << "  public static final class $t {\n    private $t() {}\n"; ds.each { w << "    " << it << "\n" }; w << "  }\n" }
        w << "}\n"
    }
}
String appPkg = (manifest.text =~ /package\s*=\s*"([^"]+)"/)[0][1]
Map<String, Set<String>> libKeys = [:]
resLibs.each { l ->
    if (!l.pkg || l.pkg == appPkg) return
    File rtxt = new File(l.dir, 'R.txt')
    Set keys = libKeys.computeIfAbsent(l.pkg) { new LinkedHashSet() }
    if (rtxt.exists()) rtxt.eachLine { s -> def f = s.split(' ', 4); if (f.length >= 3) keys << (f[1] + ' ' + f[2]) }
    else keys.addAll(appSym.keySet())
}
(props['android.extraRPackages'] ?: '').split(/[:,\s]+/).findAll { it }.each { libKeys[it] = appSym.keySet() }
int missingSyms = 0
libKeys.each { pkg, keys ->
    def lines = keys.collect { appSym[it] }
    missingSyms += lines.count { it == null }
    writeR(pkg, lines.findAll { it != null })
}
def pkgs = libKeys.keySet()
if (missingSyms) log.info("android.groovy: $missingSyms library R.txt symbols not in the linked app (resources dropped with newer-API folders)")
project.addCompileSourceRoot(gen.absolutePath)

// ---------- 4: Robolectric reads this from the test class path ----------
File tc = new File(project.build.testOutputDirectory, 'com/android/tools/test_config.properties')
tc.parentFile.mkdirs()
tc.text = "android_resource_apk=${resApk.absolutePath}\n" +
          "android_merged_manifest=${manifest.absolutePath}\n" +
          "android_custom_package=${appPkg}\n"
log.info("android.groovy: R for ${pkgs.size() + 1} packages, ${resApk.name} linked, ${System.currentTimeMillis() - t0} ms")

// ---------- 5: the sources in the build: src/main/java less build/excluded.txt ----------
File srcRoot = new File(project.basedir, 'src/main/java')
File buildSrc = new File(target, 'build-src')
Set<String> excluded = new File(project.basedir, 'build/excluded.txt').readLines('UTF-8')
        .collect { it.trim() }.findAll { it && !it.startsWith('#') } as Set
buildSrc.deleteDir()
int copied = 0
// stubs/java holds the stand-ins for libraries no registry serves: always in the build
[srcRoot, new File(project.basedir, 'stubs/java')].findAll { it.isDirectory() }.each { root ->
    root.eachFileRecurse(FileType.FILES) { f ->
        String rel = root.toPath().relativize(f.toPath()).toString().replace(File.separatorChar, '/' as char)
        if (root == srcRoot && excluded.contains(rel)) return
        File out = new File(buildSrc, rel)
        out.parentFile.mkdirs()
        java.nio.file.Files.copy(f.toPath(), out.toPath())
        copied++
    }
}
log.info("android.groovy: ${copied} source files in the build, ${excluded.size()} left out (build/excluded.txt)")

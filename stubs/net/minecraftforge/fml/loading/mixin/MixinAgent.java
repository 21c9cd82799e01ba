// Stand-in for FML's mixin bootstrap: a java agent that applies the mixin configs named in its argument as classes load.
package net.minecraftforge.fml.loading.mixin;

import java.lang.instrument.ClassFileTransformer;
import java.lang.instrument.Instrumentation;
import java.lang.reflect.Method;
import java.security.ProtectionDomain;
import java.util.Map;
import java.util.Set;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.commons.ClassRemapper;
import org.objectweb.asm.commons.Remapper;
import org.objectweb.asm.tree.ClassNode;

import org.spongepowered.asm.launch.MixinBootstrap;
import org.spongepowered.asm.mixin.MixinEnvironment;
import org.spongepowered.asm.mixin.MixinEnvironment.Phase;
import org.spongepowered.asm.mixin.Mixins;
import org.spongepowered.asm.mixin.transformer.IMixinTransformer;

/** -javaagent:scout-agent.jar=a.mixins.json[,b.mixins.json] */
public final class MixinAgent {
    /**
     * FML applies mixins through a ModLauncher plugin, but here a java agent hooks class loading
     * and takes its configs from its comma-split argument.
     */
    public static void premain(String args, Instrumentation inst) throws ReflectiveOperationException {
        MixinBootstrap.init();
        for (String config : args.split(",")) {
            Mixins.addConfiguration(config);
        }
        Method gotoPhase = MixinEnvironment.class.getDeclaredMethod("gotoPhase", Phase.class);
        gotoPhase.setAccessible(true);
        // Jumps straight to the DEFAULT phase, skipping the PREINIT and INIT steps a launcher
        // would pass through.
        gotoPhase.invoke(null, Phase.DEFAULT);
        IMixinTransformer transformer = MixinService.transformerFactory.createTransformer();
        // Mixin renames a mixin's anonymous classes into its target; they are defined beside the target class.
        inst.redefineModule(ClassLoader.class.getModule(), Set.of(), Map.of(), Map.of("java.lang", Set.of(MixinAgent.class.getModule())), Set.of(), Map.of());
        Method defineClass = ClassLoader.class.getDeclaredMethod("defineClass", String.class, byte[].class, int.class, int.class);
        defineClass.setAccessible(true);
        inst.addTransformer(new ClassFileTransformer() {
            @Override
            public byte[] transform(ClassLoader loader, String name, Class<?> redefining, ProtectionDomain pd, byte[] bytes) {
                if (loader == null || name == null || redefining != null) return null; // boot classes, hidden classes, retransforms
                try {
                    String binaryName = name.replace('/', '.');
                    byte[] out = transformer.transformClassBytes(binaryName, binaryName, bytes);
                    if (out == bytes) {
                        return null;
                    }
                    Set<String> nested = new java.util.TreeSet<>();
                    new ClassReader(out).accept(new ClassRemapper(new ClassNode(), new Remapper() {
                        @Override
                        public String map(String internalName) {
                            if (internalName.startsWith(name + "$")) {
                                nested.add(internalName.replace('/', '.'));
                            }
                            return internalName;
                        }
                    }), 0);
                    // Mixin-generated classes under the target's name are defined in the same
                    // loader before the target itself is returned.
                    for (String inner : nested) {
                        byte[] generated = transformer.generateClass(MixinEnvironment.getCurrentEnvironment(), inner);
                        if (generated != null) {
                            defineClass.invoke(loader, inner, generated, 0, generated.length);
                        }
                    }
                    return out;
                } catch (Throwable t) { // the JVM would swallow it and load the class untransformed
                    t.printStackTrace();
                    return null;
                }
            }
        });
    }
}

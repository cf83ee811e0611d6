/*
 * Runs each test in Robolectric's sandbox class loader, widened so that it also loads every
 * javax.microedition class itself. Each test method gets Robolectric's usual loader configuration,
 * copied into Config, whose only change is the acquire rule.
 */
package sk.minotra.tower;

import org.junit.runners.model.FrameworkMethod;
import org.junit.runners.model.InitializationError;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.internal.bytecode.InstrumentationConfiguration;

/**
 * Robolectric leaves javax.* classes to the outer class loader, outside its sandbox; the stubs'
 * javax.microedition classes are the app's own and have to load inside it, beside the activity
 * and Android classes that they use.
 */
public class MidpTestRunner extends RobolectricTestRunner {

    public MidpTestRunner(Class<?> testClass) throws InitializationError {
        super(testClass);
    }

    @Override
    protected InstrumentationConfiguration createClassLoaderConfig(FrameworkMethod method) {
        // The builder starts from the parent's configuration, so every list it holds carries over
        // to Config unchanged.
        return new Config(new InstrumentationConfiguration.Builder(super.createClassLoaderConfig(method)));
    }

    static class Config extends InstrumentationConfiguration {

        Config(InstrumentationConfiguration.Builder b) {
            super(b.classNameTranslations, b.interceptedMethods, b.instrumentedPackages,
                    b.instrumentedClasses, b.classesToNotAcquire, b.packagesToNotAcquire,
                    b.classesToNotInstrument, b.packagesToNotInstrument, b.classesToNotInstrumentRegex);
        }

        @Override
        public boolean shouldAcquire(String name) {
            // Any other name is acquired only when Robolectric's own rule says so.
            return name.startsWith("javax.microedition.") || super.shouldAcquire(name);
        }
    }
}

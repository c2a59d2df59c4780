/*
 * Keeps Koin instance factories in a map keyed by an index string built from each definition's
 * primary type, qualifier and scope qualifier. registerFactory derives that key and passes it to
 * putFactory, which rejects a second factory under an existing key unless override is allowed.
 * Each registry gets a random UUID id at construction. Equality and hashing use only that id, so
 * two registries with identical contents are still unequal.
 */
package unnamed;

import kotlin.jvm.internal.Reflection;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.BeanDefinitionKt;
import org.koin.core.instance.InstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.ModuleKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.UUID;

public final class FactoryRegistry {

    public final boolean eager;
    public final String id;
    public final HashMap<String, InstanceFactory<?>> factories;
    public final ArrayList items;
    public final HashSet<ValueSource> valueSources;
    public HashSet<SingleInstanceFactory<?>> singleProviders;

    public FactoryRegistry() {
        // The no-argument constructor delegates with eager set to false.
        this(false);
    }

    public final void registerFactory(InstanceFactory<?> factory) {

        BeanDefinition<?> meta = factory.getBeanDefinition();
        // Two definitions with the same primary type, qualifier and scope qualifier produce the
        // same key and therefore collide.
        String key = BeanDefinitionKt.indexKey(meta.getPrimaryType(), meta.getQualifier(), meta.getScopeQualifier());
        // Passing false sends a duplicate registration to the override error path instead of
        // replacing the factory already stored.
        putFactory(key, factory, false);
    }

    public FactoryRegistry(boolean eager) {
        this.eager = eager;
        String uuid = UUID.randomUUID().toString();
        KotlinIntrinsics.checkNotNullValue(uuid, "randomUUID().toString()");
        this.id = uuid;
        this.singleProviders = new HashSet<>();
        this.factories = new HashMap<>();
        this.valueSources = new HashSet<>();
        this.items = new ArrayList();
    }

    public final void putFactory(String mapping, InstanceFactory<?> factory, boolean allowOverride) {
        KotlinIntrinsics.checkParameterIsNotNull(mapping, "mapping");
        KotlinIntrinsics.checkParameterIsNotNull(factory, "factory");
        if (!allowOverride && this.factories.containsKey(mapping)) {
            ModuleKt.overrideError(factory, mapping);
            // If overrideError ever returns, throw null raises a NullPointerException, so a
            // rejected duplicate never reaches the put below.
            throw null;
        }
        this.factories.put(mapping, factory);
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj != null && KotlinIntrinsics.areEqual(Reflection.getOrCreateKotlinClass(FactoryRegistry.class), Reflection.getOrCreateKotlinClass(obj.getClass()))) {
            FactoryRegistry other = (FactoryRegistry) obj;
            if (!KotlinIntrinsics.areEqual(this.id, other.id)) {
                return false;
            }
            return true;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        return this.id.hashCode();
    }
}

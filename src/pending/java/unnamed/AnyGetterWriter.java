/*
 * Serializes the Map returned by a bean's any-getter member. A null value writes nothing, and a
 * non-Map value is reported through reportMappingProblem. When the configured serializer is a
 * MapSerializer, serializeAnyGetter walks the entries itself and runs task for each kept entry.
 * serializeAnyGetterDirect hands the whole map to serializeFields. Any other serializer gets the
 * value through fallbackSerializer.
 */
package unnamed;

import java.util.Iterator;
import java.util.Map;
import java.util.Map.Entry;

public final class AnyGetterWriter {
   public final Introspectable property;
   public final AnnotatedMemberBase member;
   /**
    * Non-null only when the constructor's serializer is a MapSerializer; that choice selects the
    * entry-walking path.
    */
   public MapSerializer mapSerializer;
   /**
    * Always the constructor's serializer, used when mapSerializer is null.
    */
   public ValueSerializer<Object> fallbackSerializer;

   public final void serializeAnyGetter(Object bean, JsonGenerator jgen, JsonWriter2 provider, Task task) throws Exception {
      Object value = this.member.getValue(bean);
      if (value == null) {
      }
      else if (!(value instanceof Map)) {
         provider.reportMappingProblem(this.property.getType(), String.format("Value returned by 'any-getter' (%s()) not java.util.Map but %s", this.member.getName(), value.getClass().getName()));
         throw null;
      } else {
         MapSerializer mapSer = this.mapSerializer;
         if (mapSer != null) {
            Map map = (Map)value;
            Introspectable typeInfo = mapSer.typeInfo;
            if ((typeInfo == null ? DefaultSettings.DEFAULT_INSTANCE : typeInfo.getDefaultValue()) == null) {
               DefaultSettings defaultSettings = DefaultSettings.DEFAULT_INSTANCE;
            }
            // n is nonzero only when MapSerializer.SUPPRESSED_MARKER is null. In that case, values
            // that their serializer calls empty are skipped below.
            int n = MapSerializer.SUPPRESSED_MARKER == null ? 1 : 0;

            Iterator iterator = map.entrySet().iterator();

            while(iterator.hasNext()) {
               Object item = iterator.next();
               Entry entry = (Entry) item;
               Object key = entry.getKey();
               FilterUtils.SetFilter filter = mapSer.filter;
               // Entries whose key the filter matches are left out entirely.
               if ( (filter != null) && filter.matches(key) ) {
               }
               else {
                  ValueSerializer keySer;
                  if (key == null) {
                     keySer = provider.nullKeySerializer;
                  }

                  Object valueObj = entry.getValue();
                  ValueSerializer valueSer;
                  if (valueObj == null) {
                     // With suppressNulls set, null values are skipped; otherwise they go to the
                     // provider's null value serializer.
                     if (mapSer.suppressNulls) {
                        continue;
                     }

                     valueSer = provider.nullValueSerializer;
                  } else {
                     valueSer = mapSer.valueSerializer;
                     // Without a fixed value serializer, one is resolved per value from the
                     // provider and the value itself.
                     if (valueSer == null) {
                        valueSer = mapSer.resolveValueSerializer(provider, valueObj);
                     }

                     if (n != 0 && valueSer.isEmpty(provider, valueObj)) {
                        continue;
                     }
                  }

                  // task runs once per entry that survives the filters. A failure is rethrown
                  // through wrapAndThrow with the map and the key as a string, so key 42 is
                  // reported as "42".
                  try {
                     task.run();
                  } catch (Exception exp) {
                     mapSer.wrapAndThrow(provider, exp, map, String.valueOf(key));
                     throw null;
                  }
               }
            }

         } else {
            this.fallbackSerializer.serialize(value, jgen, provider);
         }
      }
   }

   public final void serializeAnyGetterDirect(Object bean, JsonGenerator jgen, JsonWriter2 provider) throws Exception {
      Object value = this.member.getValue(bean);
      if (value == null) {
      }
      else if (!(value instanceof Map)) {
         provider.reportMappingProblem(this.property.getType(), String.format("Value returned by 'any-getter' %s() not java.util.Map but %s", this.member.getName(), value.getClass().getName()));
         throw null;
      } else {
         MapSerializer mapSer = this.mapSerializer;
         if (mapSer != null) {
            // The whole map, filtering included, is left to serializeFields.
            mapSer.serializeFields((Map)value, jgen, provider);
         } else {
            this.fallbackSerializer.serialize(value, jgen, provider);
         }
      }
   }

   /**
    * The serializer is always stored as the fallback, and is stored as mapSerializer as well when
    * it is a MapSerializer.
    */
   public AnyGetterWriter(Introspectable property, AnnotatedMemberBase member, ValueSerializer<?> serializer) {
      this.member = member;
      this.property = property;
      this.fallbackSerializer = (ValueSerializer<Object>)serializer;
      if (serializer instanceof MapSerializer) {
         this.mapSerializer = (MapSerializer)serializer;
      }
   }
}

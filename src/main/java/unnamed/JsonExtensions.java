package unnamed;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.networkbench.agent.impl.instrumentation.NBSGsonInstrumentation;
import com.networkbench.agent.impl.instrumentation.NBSInstrumented;

import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * Null-tolerant Gson helpers. Most methods log any Throwable under "JsonExtend" and return null or
 * the caller's default instead of throwing. getLong and addAll do not catch.
 */
@NBSInstrumented
public final class JsonExtensions {
   /**
    * Null input gives null. Any failure, including JSON whose shape does not fit clazz, also
    * yields null after logging. A new Gson is built on every call.
    */
   public static final <T extends Object> T fromJsonElement(JsonElement jsonElement, Class<T> clazz) {
      if (jsonElement == null) {
         return null;
      } else {
         try {
            return (T)NBSGsonInstrumentation.fromJson(new Gson(), jsonElement, (Class)clazz);
         } catch (Throwable e) {
            CryptoProviderUtil.logError("fromJson: throwable = ", e, "JsonExtend");
            return null;
         }
      }
   }

   public static final <T extends Object> T fromJsonString(String jsonString, Class<T> clazz) {
      if (jsonString == null) {
         return null;
      } else {
         try {
            return (T)NBSGsonInstrumentation.fromJson(new Gson(), jsonString, (Class)clazz);
         } catch (Throwable e) {
            CryptoProviderUtil.logError("fromJson: throwable = ", e, "JsonExtend");
            return null;
         }
      }
   }

   /** fromJsonString under the name the actions call it (JsonUtils.fromJson). */
   public static <T> T fromJson(String jsonString, Class<T> clazz) {
      return fromJsonString(jsonString, clazz);
   }

   /** toJsonString under the name the actions call it (JsonUtils.toJson). */
   public static String toJson(Object value) {
      return toJsonString(value);
   }

   /**
    * Returns defaultValue when the receiver is null, the key is absent, or the value cannot be
    * read as a boolean.
    */
   public static final Boolean getBoolean(JsonObject $this$getBoolean, String key, Boolean defaultValue) {
      if ($this$getBoolean == null) {
         return defaultValue;
      } else {
         try {
            JsonElement element = $this$getBoolean.get(key);
            if (element == null) {
               return defaultValue;
            } else {
               Boolean value = element.getAsBoolean();
               return value == null ? defaultValue : value;
            }
         } catch (Throwable e) {
            CryptoProviderUtil.logError("getDouble: throwable = ", e, "JsonExtend");
            return defaultValue;
         }
      }
   }

   /**
    * Unlike getBoolean and getInt there is no default here: absent or unreadable values give null.
    */
   public static final Double getDouble(JsonObject $this$getDouble, String key) {
      if ($this$getDouble == null) {
         return null;
      } else {
         try {
            JsonElement element = $this$getDouble.get(key);
            if (element == null) {
               return null;
            } else {
               Double value = element.getAsDouble();
               return value != null ? value : null;
            }
         } catch (Throwable e) {
            CryptoProviderUtil.logError("getDouble: throwable = ", e, "JsonExtend");
            return null;
         }
      }
   }

   public static final Integer getInt(JsonObject $this$getInt, String key, Integer defaultValue) {
      if ($this$getInt == null) {
         return defaultValue;
      } else {
         try {
            JsonElement element = $this$getInt.get(key);
            if (element == null) {
               return defaultValue;
            } else {
               Integer value = element.getAsInt();
               return value == null ? defaultValue : value;
            }
         } catch (Throwable e) {
            CryptoProviderUtil.logError("getInt: throwable = ", e, "JsonExtend");
            return defaultValue;
         }
      }
   }

   /**
    * A non-primitive value, such as an array or object, makes getAsString throw, so defaultValue
    * is returned.
    */
   public static final String optString(JsonObject $this$optString, String key, String defaultValue) {
      if ($this$optString == null) {
         return defaultValue;
      } else {
         try {
            JsonElement element = $this$optString.get(key);
            if (element == null) {
               return defaultValue;
            } else {
               String value = element.getAsString();
               return value != null ? value : defaultValue;
            }
         } catch (Throwable e) {
            CryptoProviderUtil.logError("optString: throwable = ", e, "JsonExtend");
            return defaultValue;
         }
      }
   }

   public static final JsonObject objectToJsonObject(Object $this$objectToJsonObject) {
      if ($this$objectToJsonObject == null) {
         return null;
      } else {
         try {
            // Round-trips through a JSON string. If the parsed result is not a JSON object, the
            // cast fails inside the try and null is returned.
            return (JsonObject) JsonParser.parseString(toJsonString($this$objectToJsonObject));
         } catch (Throwable e) {
            CryptoProviderUtil.logError("toJsonObject: throwable = ", e, "JsonExtend");
            return null;
         }
      }
   }

   public static final JsonObject stringToJsonObject(String $this$stringToJsonObject) {
      if ($this$stringToJsonObject == null) {
         return null;
      } else {
         try {
            return (JsonObject) JsonParser.parseString($this$stringToJsonObject);
         } catch (Throwable e) {
            CryptoProviderUtil.logError("toJsonObject: throwable = ", e, "JsonExtend");
            return null;
         }
      }
   }

   public static final String toJsonString(Object $this$toJsonString) {
      if ($this$toJsonString == null) {
         return null;
      } else {
         try {
            return NBSGsonInstrumentation.toJson(new Gson(), $this$toJsonString);
         } catch (Throwable e) {
            CryptoProviderUtil.logError("toJsonString: throwable = ", e, "JsonExtend");
            return null;
         }
      }
   }

   /**
    * Copies every entry of jsonObject into the receiver, and keys already present are replaced. A
    * null jsonObject is a no-op. A null receiver fails once there is an entry to add.
    */
   public static final void addAll(JsonObject $this$addAll, JsonObject jsonObject) {
      if (jsonObject != null) {
         Set<Map.Entry<String, JsonElement>> set = jsonObject.entrySet();
         Iterator iterator = set.iterator();

         while(iterator.hasNext()) {
            Map.Entry entry = (Map.Entry)iterator.next();
            $this$addAll.add((String)entry.getKey(), (JsonElement)entry.getValue());
         }

      }
   }

   /**
    * Has no try/catch, so exceptions from getAsLong on a non-numeric or JSON null value reach the
    * caller.
    */
   public static final Long getLong(JsonObject $this$getLong, String key) {
      if ($this$getLong != null) {
         JsonElement element = $this$getLong.get(key);
         if (element != null) {
            Long value = element.getAsLong();
            if (value != null) {
               return value;
            }
         }
      }

      return null;
   }
}

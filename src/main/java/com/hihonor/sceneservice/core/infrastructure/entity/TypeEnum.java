/*
 * Groups string constants into five nested holders: ActionType, BusinessType,
 * AdditionalConditionType, ConditionType and TriggerType. Each holder has a private constructor
 * and a single INSTANCE built in its static block, so the constants are read statically. Several
 * strings, such as "phone" and "gps", recur across holders, so a value alone does not show which
 * holder it came from.
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

public final class TypeEnum {


   public static final class ActionType {

      public static final String PUSH = "push";
      public static final String DEVICE = "device";
      public static final String NEXT_SCENE = "next_scene";
      public static final String SWITCH_SCENE = "switch_scene";

      public static final String PHONE = "phone";

      public static final String GPS = "gps";

      public static final String TERMINAL_DEVICE = "terminal_device";
      public static final String UNKNOWN = "unknown";
      public static final ActionType INSTANCE;

      private ActionType() {
      }

      static {
         ActionType instance = new ActionType();
         INSTANCE = instance;
      }
   }

   /**
    * Holds a single constant, "AISpace", which is in mixed case, unlike the lower-case values
    * elsewhere in this class.
    */
   public static final class BusinessType {

      public static final String AI_SPACE = "AISpace";
      public static final BusinessType INSTANCE;

      private BusinessType() {
      }

      static {
         BusinessType instance = new BusinessType();
         INSTANCE = instance;
      }
   }

   public static final class AdditionalConditionType {

      public static final String DEVICE = "device";
      public static final String PHONE = "phone";

      public static final String GPS = "gps";
      public static final String APP = "app";

      public static final String TIME = "time";

      public static final String SCHEDULE = "schedule";

      public static final String WEATHER = "weather";
      public static final String UNKNOWN = "unknown";
      public static final AdditionalConditionType INSTANCE;

      private AdditionalConditionType() {
      }

      static {
         AdditionalConditionType instance = new AdditionalConditionType();
         INSTANCE = instance;
      }
   }

   public static final class ConditionType {

      public static final String DEVICE = "device";

      public static final String GPS = "gps";
      public static final String PHONE = "phone";

      public static final String SCHEDULE = "schedule";
      /**
       * Only ConditionType has "hand", while AdditionalConditionType instead adds app, time and
       * weather.
       */
      public static final String HAND = "hand";
      public static final String UNKNOWN = "unknown";
      public static final ConditionType INSTANCE;

      private ConditionType() {
      }

      static {
         ConditionType instance = new ConditionType();
         INSTANCE = instance;
      }
   }

   /**
    * Unlike ActionType and both condition holders, this holder has no UNKNOWN constant; it is the
    * only one with "manual", and it lacks the "device" value found in ActionType and the condition
    * holders.
    */
   public static final class TriggerType {

      public static final String PHONE = "phone";

      public static final String GPS = "gps";

      public static final String SCHEDULE = "schedule";
      public static final String MANUAL = "manual";
      public static final TriggerType INSTANCE;

      private TriggerType() {
      }

      static {
         TriggerType instance = new TriggerType();
         INSTANCE = instance;
      }
   }
}

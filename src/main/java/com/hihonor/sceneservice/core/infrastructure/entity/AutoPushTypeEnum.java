/*
 * Groups string constants into three nested holders, ActionType, ConditionType and TriggerType.
 * Each holder has a private constructor and one INSTANCE created in its static block, so the
 * constants are read statically, and no code outside AutoPushTypeEnum can create another instance.
 * Each of the three holders has an UNKNOWN value of "unknown".
 */
package com.hihonor.sceneservice.core.infrastructure.entity;

public final class AutoPushTypeEnum {


   public static final class ActionType {

      public static final String PUSH = "push";
      public static final String UNKNOWN = "unknown";
      public static final ActionType INSTANCE;

      private ActionType() {
      }

      static {
         ActionType instance = new ActionType();
         INSTANCE = instance;
      }
   }

   public static final class ConditionType {

      public static final String TIME = "time";

      public static final String EFFECT_TIME = "effectTime";
      public static final String UNKNOWN = "unknown";
      public static final ConditionType INSTANCE;

      private ConditionType() {
      }

      static {
         ConditionType instance = new ConditionType();
         INSTANCE = instance;
      }
   }

   public static final class TriggerType {

      /**
       * Trigger values use mixed case, such as "OpenApp", while ActionType and ConditionType use
       * lower case; String.equals treats "openapp" and OPEN_APP as different.
       */
      public static final String BATTERY_BEGIN_CHARGE = "BatteryBeginCharge";

      public static final String BATTERY_FULL_CHARGE = "BatteryFullCharge";

      public static final String BELOW_SPECIFIED_VALUE = "BelowSpecifiedValue";
      public static final String CALL_IDLE = "CallIdle";
      public static final String OPEN_APP = "OpenApp";

      public static final String EXIT_APP = "ExitApp";

      public static final String OPEN_EYES_PROTECT_MODE = "OpenEyesProtectMode";
      public static final String UNKNOWN = "unknown";
      public static final TriggerType INSTANCE;

      private TriggerType() {
      }

      static {
         TriggerType instance = new TriggerType();
         INSTANCE = instance;
      }
   }
}

/*
 * Jackson ValueInstantiator that builds instances of one target type through creator handles held
 * in public fields; no method here assigns them, so they must be set from outside before use. Each
 * createFrom* method tries the creator for its input kind, then a wider fallback (int to long to
 * BigInteger, long to BigInteger, double to BigDecimal, BigDecimal to double). Otherwise it defers
 * to the ValueInstantiator base or to DeserializationContext.handleMissingInstantiator. The
 * canCreate* methods report which of these fields are set, and creator failures pass through
 * _wrapException so the context receives a JsonMappingException.
 */
package unnamed;

import java.io.IOException;
import java.io.Serializable;
import java.lang.reflect.InvocationTargetException;
import java.math.BigDecimal;
import java.math.BigInteger;

import com.fasterxml.jackson.databind.DeserializationConfig;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonMappingException;
import com.fasterxml.jackson.databind.annotation.JacksonStdImpl;
import com.fasterxml.jackson.databind.deser.SettableBeanProperty;
import com.fasterxml.jackson.databind.deser.ValueInstantiator;
import com.fasterxml.jackson.databind.introspect.AnnotatedWithParams;

@JacksonStdImpl
public final class CreatorBasedInstantiator
  extends ValueInstantiator
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * Creator that takes the already-resolved values of constructorParams as one array; only
   * createFromObjectWith calls it.
   */
  public AnnotatedWithParams argsCreator;
  public AnnotatedWithParams arrayCreator;
  public JavaType arrayDelegateType;
  public AnnotatedWithParams bigDecimalCreator;
  public AnnotatedWithParams bigIntegerCreator;
  public AnnotatedWithParams booleanCreator;
  /**
   * Properties Jackson resolves for argsCreator, handed out by getFromObjectArguments.
   */
  public SettableBeanProperty[] constructorParams;
  public AnnotatedWithParams defaultCreator;
  public AnnotatedWithParams delegateCreator;
  public JavaType delegateType;
  /**
   * Parameter list for delegateCreator: a null array means the creator takes the delegate value as
   * its single argument, and a null entry marks the slot that receives that value.
   */
  public SettableBeanProperty[] delegateParams;
  public AnnotatedWithParams doubleCreator;
  public AnnotatedWithParams intCreator;
  public AnnotatedWithParams longCreator;
  public final Class<?> rawType;
  public AnnotatedWithParams stringCreator;
  /**
   * Parameter list for arrayCreator, following the same rules as delegateParams.
   */
  public SettableBeanProperty[] arrayParams;
  public final String typeDescription;
  
  public CreatorBasedInstantiator(JavaType type)
  {
    // A null type gives the placeholder description and Object as the raw class, so error messages
    // and getValueClass still have values.
    typeDescription = (type == null ? "UNKNOWN TYPE" : type.toString());
    rawType = (type == null ? Object.class : type.getRawClass());
  }
  
  /**
   * Calls a delegate-style creator. With no parameter list it passes arg alone; otherwise it fills
   * an array, so params [injectable, null] become [injected value, arg]. Any throwable, including
   * one raised while resolving injectables, is rethrown as a JsonMappingException.
   */
  public final Object _invokeCreator(AnnotatedWithParams creator, SettableBeanProperty[] creatorParams, DeserializationContext context, Object arg)
    throws IOException
  {
    // Both delegate paths can reach this with a null creator, and the check sits outside the try,
    // so the IllegalStateException escapes unwrapped.
    if (creator == null) {
      throw new IllegalStateException("No delegate constructor for " + typeDescription);
    }
    try
    {
      if (creatorParams == null) {
        return creator.call1(arg);
      }
      int length = creatorParams.length;
      Object[] args = new Object[length];
      for (int i = 0; i < length; i++)
      {
        SettableBeanProperty property = creatorParams[i];
        // a null property marks the slot that receives the delegate value itself
        if (property == null) {
          args[i] = arg;
        } else {
          // The last argument is null because no bean instance exists yet while its own creator is
          // still being called.
          args[i] = context.findInjectableValue(property.getInjectableValueId(), property, null);
        }
      }
      return creator.call(args);
    }
    catch (Throwable t)
    {
      throw _wrapException(context, t);
    }
  }
  
  /**
   * Unwraps one level from ExceptionInInitializerError or InvocationTargetException so the
   * creator's own exception is reported. A JsonMappingException is returned as it is, and anything
   * else becomes context.instantiationException for rawType.
   */
  public final JsonMappingException _wrapException(DeserializationContext context, Throwable t)
  {
    if ((t instanceof ExceptionInInitializerError) || (t instanceof InvocationTargetException))
    {
      Throwable cause = t.getCause();
      if (cause != null) {
        t = cause;
      }
    }
    if (t instanceof JsonMappingException) {
      return (JsonMappingException) t;
    }
    return context.instantiationException(rawType, t);
  }
  
  @Override
  public final Object createFromBigDecimal(DeserializationContext context, BigDecimal value)
    throws IOException
  {
    if (bigDecimalCreator != null) {
      try
      {
        return bigDecimalCreator.call1(value);
      }
      catch (Throwable t)
      {
        return context.handleInstantiationProblem(bigDecimalCreator.getDeclaringClass(), value, _wrapException(context, t));
      }
    }
    // Fallback that narrows the BigDecimal to a double. A value beyond double range turns infinite
    // and skips this creator; for example, 1E400 gives Infinity and goes on to
    // handleMissingInstantiator.
    if (doubleCreator != null)
    {
      double d = value.doubleValue();
      Object boxed = null;
      if (!Double.isInfinite(d)) {
        boxed = Double.valueOf(d);
      }
      if (boxed != null) {
        try
        {
          return doubleCreator.call1(boxed);
        }
        catch (Throwable t)
        {
          return context.handleInstantiationProblem(doubleCreator.getDeclaringClass(), value, _wrapException(context, t));
        }
      }
    }
    // Reached when neither creator is set, or when the value overflowed double.
    return context.handleMissingInstantiator(rawType, this, null, "no BigDecimal/double/Double-argument constructor/factory method to deserialize from Number value (%s)", new Object[] { value });
  }
  
  @Override
  public final Object createFromBigInteger(DeserializationContext context, BigInteger value)
    throws IOException
  {
    if (bigIntegerCreator != null) {
      try
      {
        return bigIntegerCreator.call1(value);
      }
      catch (Throwable t)
      {
        return context.handleInstantiationProblem(bigIntegerCreator.getDeclaringClass(), value, _wrapException(context, t));
      }
    }
    return context.handleMissingInstantiator(rawType, this, null, "no BigInteger-argument constructor/factory method to deserialize from Number value (%s)", new Object[] { value });
  }
  
  @Override
  public final Object createFromObjectWith(DeserializationContext context, Object[] args)
    throws IOException
  {
    if (argsCreator == null) {
      return context.handleMissingInstantiator(rawType, this, null, "no creator with arguments specified", new Object[0]);
    }
    try
    {
      return argsCreator.call(args);
    }
    catch (Exception e)
    {
      // Only Exception is caught here, so an Error from argsCreator propagates as is, unlike the
      // single-argument paths, which catch Throwable.
      return context.handleInstantiationProblem(rawType, args, _wrapException(context, e));
    }
  }
  
  @Override
  public final Object createUsingArrayDelegate(DeserializationContext context, Object delegate)
    throws IOException
  {
    // Uses arrayCreator whenever it is set. When both creators are null, _invokeCreator still runs
    // and throws IllegalStateException. Only a null arrayCreator paired with a set delegateCreator
    // switches to the plain delegate path.
    if ((arrayCreator != null) || (delegateCreator == null)) {
      return _invokeCreator(arrayCreator, arrayParams, context, delegate);
    }
    return createUsingDelegate(context, delegate);
  }
  
  @Override
  public final Object createUsingDefault(DeserializationContext context)
    throws IOException
  {
    if (defaultCreator == null) {
      // Without a default creator, the base class decides what happens.
      return super.createUsingDefault(context);
    }
    try
    {
      return defaultCreator.call();
    }
    catch (Exception e)
    {
      return context.handleInstantiationProblem(rawType, null, _wrapException(context, e));
    }
  }
  
  @Override
  public final Object createUsingDelegate(DeserializationContext context, Object delegate)
    throws IOException
  {
    AnnotatedWithParams creator = delegateCreator;
    // Mirror of createUsingArrayDelegate: delegateCreator is preferred, and arrayCreator is used
    // only when delegateCreator is null and arrayCreator is set.
    if ((creator != null) || (arrayCreator == null)) {
      return _invokeCreator(creator, delegateParams, context, delegate);
    }
    return _invokeCreator(arrayCreator, arrayParams, context, delegate);
  }
  
  @Override
  public final AnnotatedWithParams getArrayDelegateCreator()
  {
    return arrayCreator;
  }
  
  @Override
  public final JavaType getArrayDelegateType(DeserializationConfig config)
  {
    return arrayDelegateType;
  }
  
  @Override
  public final AnnotatedWithParams getDefaultCreator()
  {
    return defaultCreator;
  }
  
  @Override
  public final AnnotatedWithParams getDelegateCreator()
  {
    return delegateCreator;
  }
  
  @Override
  public final JavaType getDelegateType(DeserializationConfig config)
  {
    return delegateType;
  }
  
  @Override
  public final SettableBeanProperty[] getFromObjectArguments(DeserializationConfig config)
  {
    return constructorParams;
  }
  
  @Override
  public final Class<?> getValueClass()
  {
    return rawType;
  }
  
  @Override
  public final boolean canCreateFromBigDecimal()
  {
    return bigDecimalCreator != null;
  }
  
  @Override
  public final boolean canCreateFromBigInteger()
  {
    return bigIntegerCreator != null;
  }
  
  @Override
  public final boolean canCreateFromBoolean()
  {
    return booleanCreator != null;
  }
  
  @Override
  public final boolean canCreateFromDouble()
  {
    return doubleCreator != null;
  }
  
  @Override
  public final boolean canCreateFromInt()
  {
    return intCreator != null;
  }
  
  @Override
  public final boolean canCreateFromLong()
  {
    return longCreator != null;
  }
  
  @Override
  public final boolean canCreateFromObjectWith()
  {
    return argsCreator != null;
  }
  
  @Override
  public final boolean canCreateFromString()
  {
    return stringCreator != null;
  }
  
  @Override
  public final boolean canCreateUsingArrayDelegate()
  {
    return arrayDelegateType != null;
  }
  
  @Override
  public final boolean canCreateUsingDefault()
  {
    return defaultCreator != null;
  }
  
  /**
   * True as soon as delegateType is set; createUsingDelegate then also needs delegateCreator or
   * arrayCreator to return a value.
   */
  @Override
  public final boolean canCreateUsingDelegate()
  {
    return delegateType != null;
  }
  
  @Override
  public final boolean canInstantiate()
  {
    // The BigDecimal and BigInteger creators are not part of this check, so an instance holding
    // only those reports false.
    return (canCreateUsingDefault()) || (canCreateUsingDelegate()) || (canCreateUsingArrayDelegate()) || (canCreateFromObjectWith()) || (canCreateFromString()) || (canCreateFromInt()) || (canCreateFromLong()) || (canCreateFromDouble()) || (canCreateFromBoolean());
  }
  
  @Override
  public final Object createFromBoolean(DeserializationContext context, boolean value)
    throws IOException
  {
    if (booleanCreator == null) {
      return super.createFromBoolean(context, value);
    }
    // call1 takes an Object, so the primitive is boxed first.
    Boolean boxed = value;
    try
    {
      return booleanCreator.call1(boxed);
    }
    catch (Throwable t)
    {
      return context.handleInstantiationProblem(booleanCreator.getDeclaringClass(), value, _wrapException(context, t));
    }
  }
  
  @Override
  public final Object createFromDouble(DeserializationContext context, double value)
    throws IOException
  {
    if (doubleCreator != null) {
      Double boxed = value;
      try
      {
        return doubleCreator.call1(boxed);
      }
      catch (Throwable t)
      {
        return context.handleInstantiationProblem(doubleCreator.getDeclaringClass(), value, _wrapException(context, t));
      }
    }
    // Fallback through BigDecimal.valueOf, which goes through Double.toString; for example, 0.1
    // becomes exactly 0.1, not its binary expansion.
    if (bigDecimalCreator != null) {
      BigDecimal decimal = BigDecimal.valueOf(value);
      try
      {
        return bigDecimalCreator.call1(decimal);
      }
      catch (Throwable t)
      {
        return context.handleInstantiationProblem(bigDecimalCreator.getDeclaringClass(), value, _wrapException(context, t));
      }
    }
    return super.createFromDouble(context, value);
  }
  
  @Override
  public final Object createFromInt(DeserializationContext context, int value)
    throws IOException
  {
    // Widening chain of int, then long, then BigInteger, with no conversion losing value; for
    // example, 5 reaches a long-only type as 5L.
    if (intCreator != null) {
      Integer boxed = value;
      try
      {
        return intCreator.call1(boxed);
      }
      catch (Throwable t)
      {
        return context.handleInstantiationProblem(intCreator.getDeclaringClass(), value, _wrapException(context, t));
      }
    }
    if (longCreator != null) {
      Long boxed = (long) value;
      try
      {
        return longCreator.call1(boxed);
      }
      catch (Throwable t)
      {
        return context.handleInstantiationProblem(longCreator.getDeclaringClass(), value, _wrapException(context, t));
      }
    }
    if (bigIntegerCreator != null) {
      BigInteger integer = BigInteger.valueOf(value);
      try
      {
        return bigIntegerCreator.call1(integer);
      }
      catch (Throwable t)
      {
        return context.handleInstantiationProblem(bigIntegerCreator.getDeclaringClass(), value, _wrapException(context, t));
      }
    }
    return super.createFromInt(context, value);
  }
  
  @Override
  public final Object createFromLong(DeserializationContext context, long value)
    throws IOException
  {
    // Long input tries the long creator and then BigInteger; there is no int fallback, since
    // narrowing could lose digits.
    if (longCreator != null) {
      Long boxed = value;
      try
      {
        return longCreator.call1(boxed);
      }
      catch (Throwable t)
      {
        return context.handleInstantiationProblem(longCreator.getDeclaringClass(), value, _wrapException(context, t));
      }
    }
    if (bigIntegerCreator != null) {
      BigInteger integer = BigInteger.valueOf(value);
      try
      {
        return bigIntegerCreator.call1(integer);
      }
      catch (Throwable t)
      {
        return context.handleInstantiationProblem(bigIntegerCreator.getDeclaringClass(), value, _wrapException(context, t));
      }
    }
    return super.createFromLong(context, value);
  }
  
  @Override
  public final Object createFromString(DeserializationContext context, String value)
    throws IOException
  {
    // Without a string creator, the base class handles the value.
    if (stringCreator != null) {
      try
      {
        return stringCreator.call1(value);
      }
      catch (Throwable t)
      {
        return context.handleInstantiationProblem(stringCreator.getDeclaringClass(), value, _wrapException(context, t));
      }
    }
    return super.createFromString(context, value);
  }
}

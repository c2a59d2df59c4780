/*
 * Supplies schema information for protobuf-lite message classes. Only subclasses of
 * GeneratedMessageLite are accepted, and their info is obtained by asking the class's default
 * instance to run BUILD_MESSAGE_INFO through dynamicMethod. A single shared instance is exposed as
 * instance.
 */
package unnamed;

public final class MessageInfoFactory implements ClassInfoFactory {
  public static final MessageInfoFactory instance = new MessageInfoFactory();

  @Override
  public final boolean isSupported(Class<?> clazz) {
    return GeneratedMessageLite.class.isAssignableFrom(clazz);
  }

  @Override
  public final ClassInfo messageInfoFor(Class<?> messageType) {
    // An unsupported type fails fast with IllegalArgumentException, and the message names the
    // class.
    if (!GeneratedMessageLite.class.isAssignableFrom(messageType)) {
      String message = "Unsupported message type: ";
      throw new IllegalArgumentException(Authenticator.appendClass(messageType, StringBuilderFactory.create(message)));
    } else {
      try {
        GeneratedMessageLite defaultInstance =
          GeneratedMessageLite.getDefaultInstance(messageType.asSubclass(GeneratedMessageLite.class));
        GeneratedMessageLite.MethodToInvoke method =
          GeneratedMessageLite.MethodToInvoke.BUILD_MESSAGE_INFO;
        Object result = defaultInstance.dynamicMethod(method);
        return (ClassInfo) result;
      } catch (Exception e) {
        String message = "Unable to get message info for ";
        throw new RuntimeException(Authenticator.appendClass(messageType, StringBuilderFactory.create(message)), e);
      }
    }
  }
}

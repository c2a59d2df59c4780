package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.business.action.CloseAppAction;

@EventPermissions(eventArray = "ExitApp", type = "ExitNavigation")
public final class CloseAppTrigger implements Handler2, KoinComponent {
    // Closes the navigation app through a CloseApp action
    @Override
    public final boolean canHandle(ActionEvent actionEvent) {
        JsonObject jsonObject = new JsonObject();
        com.google.gson.JsonArray packages = new com.google.gson.JsonArray();
        // The list holds exactly one fixed package.
        packages.add(new com.google.gson.JsonPrimitive("com.autonavi.minimap"));
        jsonObject.add("packageList", packages);
        // The result is whatever canHandle returns for a new CloseApp event. Only the incoming
        // version is carried over.
        return new CloseAppAction().canHandle(new ActionEvent("CloseApp", actionEvent.version, jsonObject));
    }

    @Override
    public final void handle(ActionEvent actionEvent) {
    }

    @Override
    public final String getName2(ActionEvent actionEvent) {
        return null;
    }

    @Override
    public final boolean matches(ActionEvent actionEvent) {
        return false;
    }

    @Override
    public final Koin getKoin() {
        return org.koin.core.context.GlobalContext.INSTANCE.get();
    }
}

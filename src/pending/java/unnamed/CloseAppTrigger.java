package unnamed;

import org.koin.core.component.KoinComponent;
import org.koin.core.Koin;

import com.google.gson.JsonObject;
import com.hihonor.sceneservice.business.action.CloseAppAction;

@EventBinding(eventArray = "ExitApp", type = "ExitNavigation")
public final class CloseAppTrigger implements Handler2, KoinComponent {
    // Closes the navigation app through a CloseApp action
    @Override
    public final boolean matches(ActionEvent actionEvent) {
        JsonObject jsonObject = new JsonObject();
        oy0 packages = new oy0();
        // The list holds exactly one fixed package.
        packages.a.add(new k01("com.autonavi.minimap"));
        jsonObject.add("packageList", packages);
        // The result is whatever canHandle returns for a new CloseApp event. Only the incoming
        // source is carried over, and the priority is fixed at 120.
        return new CloseAppAction().canHandle(new ActionEvent("CloseApp", actionEvent.source, jsonObject, null, null, null, 120));
    }

    @Override
    public final void handle(ActionEvent actionEvent) {
    }

    @Override
    public final String getName(ActionEvent actionEvent) {
        return null;
    }

    @Override
    public final boolean isConsumed(ActionEvent actionEvent) {
        return false;
    }

    @Override
    public final Koin getKoin() {
        return KoinComponent.DefaultImpls.getKoin(this);
    }
}

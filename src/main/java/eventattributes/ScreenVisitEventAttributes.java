package eventattributes;

public class ScreenVisitEventAttributes {

    private String screen = "";
    private String value = "";

    public String getScreen() {
        return screen;
    }

    public void setScreen(String screen) {
        this.screen = screen;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

}

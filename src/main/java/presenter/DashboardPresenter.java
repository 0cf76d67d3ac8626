package presenter;

/**
 * The main screen's presenter; the screen now keeps its state in its view models.
 */
public interface DashboardPresenter {
}

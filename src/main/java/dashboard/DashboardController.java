package dashboard;

/**
 * The controller the dashboard activity keeps for its tab screens. The activity only holds it;
 * it calls no members on it.
 */
public class DashboardController {
}

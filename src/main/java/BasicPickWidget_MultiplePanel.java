// Owner of a MultiplePanelModels (the models of a multiple-panel pick widget); nothing else in the first commit names it.
public class BasicPickWidget_MultiplePanel {
}

// Owner of a MultiplePanelModels (the models of a multiple-panel pick widget); nothing else names it.
public class BasicPickWidget_MultiplePanel {
}

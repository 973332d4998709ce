// Owner of a PanelState (the models of a multiple-profile pick widget); nothing else names it.
public class BasicPickWidget_MultipleProfilePanel {
}

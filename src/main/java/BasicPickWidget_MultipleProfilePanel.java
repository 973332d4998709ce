// Owner of a PanelState (the models of a multiple-profile pick widget); nothing else in the first commit names it.
public class BasicPickWidget_MultipleProfilePanel {
}

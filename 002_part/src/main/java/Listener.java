public interface Listener {
	
	public void onEvent(AbstractSetting object, Object message);
	
}

/*
 * Holds one module's enable vote for one menu spec, unchanged after construction;
 * WndTypeInfo.addMenuItemEnableVote creates these and its vote list is read back through the
 * getters.
 */
package core.base;

// Each instance of this class represents a Module instance that needs
// to be re-polled if a particular event par is affected (usually by being
// voted upon).
// Instances of this class are stored in the _registeredVoters slot
// of WndTypeInfo objects.
public class RegisteredVoterInfo {
	private Module _module;
	private String _menuSpec;
	private boolean _initialVote;

	protected Module getModule() {return _module;}
	protected String getMenuSpec() {return _menuSpec;}
	protected boolean getInitialVote() {return _initialVote;}

	// Prevent uninitialized instantiations:
	protected RegisteredVoterInfo(Module module, String menuSpec, boolean initialVote) {
		// Values are stored as given; a null module or spec is not rejected.
		_module = module;
		_menuSpec = menuSpec;
		_initialVote = initialVote;
	}
}

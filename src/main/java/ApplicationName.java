/**
 * Class that holds the name and vendor of an application
 * 
 */
class ApplicationName
{
	/**
	 * Plain pair used to look up an application by name and vendor.
	 */
	String name;
	String vendor;

	public ApplicationName(String name, String vendor)
	{
		this.name = name;
		this.vendor = vendor;
	}

}

/*
 * Fields left null are left out of the request, since RequestClient.get adds only the ones that
 * are set; none is required.
 */
package unnamed;

/**
 * A query for the transit data server. Each field that is set narrows the answer; the server
 * matches route fields against a route's key or names and stop fields against a stop's id or
 * title.
 */
public final class QueryParams {

	public String agency;
	public String address;
	public String route;
	public String routeId;
	public String routeName;
	public String stop;
	public String stopId;
	public String stopName;
	public String direction;
}
